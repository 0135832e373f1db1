package com.cyronex.library.speech;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int xun_id = 2131689705;
    }

}
