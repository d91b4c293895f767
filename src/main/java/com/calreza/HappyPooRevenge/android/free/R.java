package com.calreza.HappyPooRevenge.android.free;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int main_texture2x=0x7f020001;
        public static final int main_texture2x_480=0x7f020002;
        public static final int main_texture2x_small=0x7f020003;
        public static final int objectives_texture_512=0x7f020004;
        public static final int objectives_texture_512_small=0x7f020005;
        public static final int store_texture=0x7f020006;
        public static final int store_texture_small=0x7f020007;
    }
    public static final class id {
        public static final int glSurface=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int gamefont=0x7f040000;
        public static final int objectives_texture_512=0x7f040001;
        public static final int outlinefont=0x7f040002;
        public static final int plainfont=0x7f040003;
        public static final int store_texture=0x7f040004;
        public static final int the_silence=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
