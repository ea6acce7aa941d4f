/*
 * Declares an interface that builds a View from a Context and accepts a nested two-callback
 * listener and a StateHandler.
 */
package com.tencent.cloud.huiyansdkface.a.g;

import android.content.Context;
import android.view.View;

import unnamed.StateHandler;

public interface a {

    interface a_2 {
        void a();

        void b();
    }

    boolean b();

    View a(Context context);

    void a(a_2 listener);

    void b(StateHandler stateHandler);
}
