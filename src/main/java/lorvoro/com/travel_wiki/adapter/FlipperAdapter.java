/*
 * Supplies the slides of a flipping view from three parallel arrays: an image resource, a caption
 * and a background colour resource per slide. getCount takes the slide count from images alone, so
 * text and colors must hold at least as many entries or getView fails on the missing index.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvoro.com.travel_wiki.R;

public class FlipperAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int[] images;
    private String[] text;
    private int[] colors;
    Context mContext;

    //Constructor
    public FlipperAdapter(Context mContext, int[] images, String[] text, int[] colors) {
        this.images = images;
        this.text = text;
        this.colors = colors;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is offered; views are built from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.image_content, null);
        ((ImageView) convertView.findViewById(R.id.slideImageView)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.slideTextView)).setText(text[position]);
        RelativeLayout relativeLayout = convertView.findViewById(R.id.loading_layout);
        // colors holds resource ids, resolved to colour values through the context's resources
        // here.
        relativeLayout.setBackgroundColor(mContext.getResources().getColor(colors[position]));
        return convertView;

    }
}
