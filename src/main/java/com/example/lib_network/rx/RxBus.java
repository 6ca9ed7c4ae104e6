/*
 * Process-wide event bus built on RxJava subjects. register creates a PublishSubject under an
 * event key and returns it as an Observable, and post pushes an event to every subject under a
 * key. The unregister methods drop either one subject or all of them. Keys are matched by equals,
 * so posters and listeners must use the same key object or string.
 */
package com.example.lib_network.rx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {

  /**
  * subjectMapper保存了当前所有的Subject，以一个事件的类型作为键
  * 相同事件类型的Subject会放在一个List中
  */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private static RxBus mInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RxBus getInstance() {
        if (null == mInstance) {
            mInstance = new RxBus();
        }
        return mInstance;
    }

    private RxBus() {
    }

    /**
     * 返回指定类型的Observable实例
     * 根据eventType类型获取对一个的subjectList
     * @param eventType
     */
    public <T> Observable<T> register(Object eventType) {

        List<Subject> subjectList = subjectMapper.get(eventType);
        if (null == subjectList) {
            subjectList = new ArrayList<>();
            subjectMapper.put(eventType, subjectList);
        }

        Subject<T, T> subject;
        // Each call adds its own subject, so two registrations of one key both receive every post
        // to it. A PublishSubject delivers only the events posted after subscription.
        subjectList.add(subject = PublishSubject.<T>create());

        return subject;
    }

    /**
     * 取消某种类型的Subject订阅
     * @param eventType
     */
    public void unRegister(Object eventType) {

        List<Subject> subjectList = subjectMapper.get(eventType);

        //减少引用
        if ((null != subjectList)) {
            // Drops the whole list, which ends delivery to all subscribers of this key at once.
            subjectMapper.remove(eventType);
        }

    }

    public RxBus unregister(Object eventType, Observable<?> observable) {

        List<Subject> subjectList = subjectMapper.get(eventType);
        if (null != subjectList) {

            subjectList.remove((Subject) observable);
            //取消订阅后，如果subject的list为空，则remove
            if (isEmpty(subjectList)) {
                subjectMapper.remove(eventType);
            }

        }
        return getInstance();
    }

    /**
     * 因为Class本身就是一种事件类型，所以这里可以直接用event发事件
     * @param content
     */
    public void post(Object content) {
        // The key is the fully qualified class name as a string, so listeners must register with
        // that same string.
        post(content.getClass().getName(), content);
    }

   

    @SuppressWarnings("unchecked")
    public  void post(Object eventType , Object content) {
        List<Subject> subjectList = subjectMapper.get(eventType);
        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }

    public static boolean isEmpty(Collection<Subject> collection) {
        return ((null == collection) || collection.isEmpty());
    }


}
