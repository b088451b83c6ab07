// Stand-in for the Youzan SDK's (com.youzan.androidsdk.event) Event: a page event a YouzanBrowser hands to its subscriber.
package com.youzan.androidsdk.event;

import android.content.Context;

public interface Event {
    /** The page's message name this event answers. */
    String subscribe();

    void call(Context context, String data);
}
