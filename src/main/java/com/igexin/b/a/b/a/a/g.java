/*
 * Callback that relays each of its three events to the owner it was built with: forward the
 * argument, post empty message 3 through the owner's n, or log and call b().
 */
package com.igexin.b.a.b.a.a;

import com.igexin.b.a.c.a;

class g implements com.igexin.b.a.b.a.a.a.c {

    final d a_4;

    g(d owner){
        this.a_4 = owner;
    }

    @Override
    public void a(k k){
        d.access$2600(a_4, k);
    }

    @Override
    public void a(com.igexin.b.a.b.e e){
        a_4.n.sendEmptyMessage(3);
    }

    @Override
    public void a(Exception e) {
        a.b("S-SM|w ex = " + e.toString());

        a_4.b();
    }
}
