// Stand-in for the JD security SDK (com.jd.stat, obfuscated names kept): the start-up settings
// builder: a(uuid), b(pin), a(flag), a() builds.
package com.jd.stat.a.c_2;

public class a_2 {
    public String uuid;
    public String pin;
    public boolean flag;

    public a_2 a(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public a_2 b(String pin) {
        this.pin = pin;
        return this;
    }

    public a_2 a(boolean flag) {
        this.flag = flag;
        return this;
    }

    public a_2 a() {
        a_2 settings = new a_2();
        settings.uuid = uuid;
        settings.pin = pin;
        settings.flag = flag;
        return settings;
    }
}
