package com.solrovel.longshlibrary;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int pstsDividerColor = 2130969459;
        public static final int pstsDividerPadding = 2130969460;
        public static final int pstsIndicatorColor = 2130969461;
        public static final int pstsIndicatorHeight = 2130969462;
        public static final int pstsScrollOffset = 2130969463;
        public static final int pstsShouldExpand = 2130969464;
        public static final int pstsTabBackground = 2130969465;
        public static final int pstsTabPaddingLeftRight = 2130969466;
        public static final int pstsTextAllCaps = 2130969467;
        public static final int pstsUnderlineColor = 2130969468;
        public static final int pstsUnderlineHeight = 2130969469;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int background_tab = 2131230868;
        public static final int ic_dot = 2131230988;
    }

    public static final class id {
        private id() {
        }

        public static final int iv_msg = 2131297033;
        public static final int rl_view = 2131297560;
        public static final int tv_content = 2131298247;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_tv = 2131493172;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820682;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] PagerSlidingTabStrip = { 2130969459, 2130969460, 2130969461, 2130969462, 2130969463,
                2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469 };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 2;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 4;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 5;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 6;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 8;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 9;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 10;
    }
}
