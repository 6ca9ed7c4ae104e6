package com.quaberia.jsbridge.library;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820682;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_image_selected_back = 2131623961;
    }
}
