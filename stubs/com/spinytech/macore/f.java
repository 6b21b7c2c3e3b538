// Stand-in for the macore action result (code, message, object) and its builder f.a_2.
package com.spinytech.macore;

public class f {
    public final int code;
    public final String msg;
    public final Object object;

    f(int code, String msg, Object object) {
        this.code = code;
        this.msg = msg;
        this.object = object;
    }

    public static class a_2 {
        private int code;
        private String msg;
        private Object object;

        public void a(int code) {
            this.code = code;
        }

        public void b(String msg) {
            this.msg = msg;
        }

        public void a(Object object) {
            this.object = object;
        }

        public f a() {
            return new f(code, msg, object);
        }
    }
}
