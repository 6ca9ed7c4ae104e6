/*
 * Nests an area type whose only content is a single text value, reached as
 * AppointmentEntryBean.AreaBean.AreaContent.
 */
package com.example.lib_network.bean;

public class AppointmentEntryBean {
    public static class AreaBean {
        public static class AreaContent {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
