/*
 * Loads a fixed HTML snippet, with a heading, paragraphs and one remote image, into a WebView set
 * up with JavaScript, zoom and wide-viewport scaling.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lanct_unicom_health.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        WebView webView = findViewById(com.example.lanct_unicom_health.service.R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // A plain WebChromeClient lets the page's JavaScript dialogs and window requests be
        // handled instead of silently ignored.
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);

        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        // With wide viewport on, this zooms out so the page's full width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);


        String html = "<h1 style=\"text-align: center;\">撒大声地</h1>" +
                "<p>我打算将安排我的家萨达爱上了空间的阿萨德SDK万达设计费大数据扫地机手机端按时</p>" +
                "<p>伟大胜利的框架打了三等奖达7<img src=\"https://cdn.example/image/1713771570348.png\" contenteditable=\"false\" style=\"font-size: 14px; max-width: 100%;\"/>克拉大赛来看待奥斯卡刘德华按实际大圣诞袜哦啊的2024年4月22日 15:39:1</p>" +
                "<p>1、爱神的箭</p>" +
                "<p>2、阿萨德拉接收到</p>" +
                "<p>3、阿斯拉达静安寺的</p>";

        // A null base URL loads the markup with about:blank as its base, so only absolute URLs
        // such as the image source resolve.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
