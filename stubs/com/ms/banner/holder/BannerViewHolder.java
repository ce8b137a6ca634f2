// Stand-in for the outside banner widget library (package com.ms.banner), written from the app's calls.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/** Creates the view of one banner page. */
public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
