package com.FenleFen;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int crowd_0=0x7f040000;
        public static final int crowd_1=0x7f040001;
        public static final int crowd_cheer=0x7f040002;
        public static final int crowd_frantic_cheer=0x7f040003;
        public static final int crowd_groans=0x7f040004;
        public static final int goal0=0x7f040005;
        public static final int log_music=0x7f040006;
        public static final int music_2=0x7f040007;
        public static final int slide=0x7f040008;
        public static final int tennis_hit_0=0x7f040009;
        public static final int tennis_hit_1=0x7f04000a;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
