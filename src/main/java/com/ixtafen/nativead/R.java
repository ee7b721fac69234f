package com.ixtafen.nativead;

public final class R {
    public static final class id {
        private id() {
        }

        public static final int native_ad_background = 2131362100;
        public static final int native_ad_brief = 2131362101;
        public static final int native_ad_button = 2131362102;
        public static final int native_ad_image = 2131362103;
        public static final int native_ad_title = 2131362104;
    }
}
