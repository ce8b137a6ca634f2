package lib.noodle.app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.eg3.nza.mgda.R;
import com.ms.banner.holder.BannerViewHolder;
import com.teldatro.hslu.noodleshop.bean.NoodleBean;

import java.util.List;

/**
 * One banner page per noodle, showing its big image.
 */
public class NoodleBannerAdapter implements BannerViewHolder<NoodleBean> {

    /**
     * The banner hands each page's noodle to createView, so the list itself is not kept.
     */
    public NoodleBannerAdapter(List<NoodleBean> noodles) {
    }

    @Override
    public View createView(Context context, int position, NoodleBean noodleBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_noodle_banner, null);
        ImageView imageView = view.findViewById(R.id.iv_noodle);
        imageView.setImageResource(noodleBean.getImage());
        return view;
    }
}
