// Stand-in for the outside banner widget library (package com.ms.banner), written from the app's calls.
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerClick(List datas, int position);
}
