/*
 * Turns a set of parallel lists (IDs, names, prices, MRPs, quantities, discounts and image names)
 * into rows of a ListView, where row N reads index N of every list. Each row's add button,
 * thumbnail, name and price are wired to forward their clicks to the ListView's performItemClick,
 * so the list's own item-click handler gets them along with the view that was tapped. A price,
 * MRP, quantity or discount of zero hides its view. The thumbnail is fetched through ImageLoader,
 * and every bound row replays a short slide-in animation.
 */
package com.torraria.amaravathi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class SAdapterMenuList extends BaseAdapter{

    private Activity activity;
    // Imageloader to load images
    public ImageLoader imageLoader;
    Context context;
    /**
     * Parallel per-row lists. The constructor replaces these empty defaults with the caller's list
     * objects, so the adapter and the caller share the same lists.
     */
    ArrayList<Long> Menu_ID = new ArrayList<Long>();
    ArrayList<String> Menu_name = new ArrayList<String>();
    ArrayList<Double> Menu_price = new ArrayList<Double>();
    /**
     * Quantity and discount are strings and are compared with the exact text "0". Price and MRP
     * are Doubles and are compared numerically with zero.
     */
    ArrayList<String> Qty = new ArrayList<String>();
    ArrayList<String> Menu_image = new ArrayList<String>();
    ArrayList<String> Discount = new ArrayList<String>();
    ArrayList<Double> Mrp = new ArrayList<Double>();
    String Currency;

    /**
     * Static, so each new adapter replaces the helper that every instance of this class sees.
     */
    static DBHelper dbhelper;

    public SAdapterMenuList(Activity act,
                           Context context,
                           ArrayList<Long> Menu_ID,
                           ArrayList<String> Menu_name,
                           ArrayList<Double> Menu_price,
                           ArrayList<String> Menu_image,
                           String Currency,
                           ArrayList<String> Discount,
                           ArrayList<Double> Mrp,
                           ArrayList<String> Qty) {
        activity = act;
        this.imageLoader = new ImageLoader(this.activity);
        dbhelper = new DBHelper(activity);
        this.context = context;
        this.Menu_ID = Menu_ID;
        this.Menu_name = Menu_name;
        this.Menu_price = Menu_price;
        this.Menu_image = Menu_image;
        this.Discount = Discount;
        this.Currency = Currency;
        this.Mrp = Mrp;
        this.Qty = Qty;
    }

    public int getCount() {
        // The row count comes from Menu_ID alone, so every other list must have at least as many
        // entries. Otherwise getView throws IndexOutOfBoundsException for the extra rows.
        return Menu_ID.size();
    }

    public Object getItem(int position) {
        // Returns the position itself (boxed) rather than the row data. getItemId likewise uses
        // the position as the ID.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached as the row view's tag, so a recycled row gets its holder back instead of a new one.
     */
    static class ViewHolder {
        TextView txtText;
        TextView txtSubText;
        TextView discountBadge;
        TextView txtMrpSubText;
        TextView txtQtySubText;
        ImageView imgThumb;
    }

    /**
     * A single field shared by all rows. It ends up holding whichever row's add button was bound
     * most recently.
     */
    Button button;
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View vi = convertView;
        final ViewHolder holder;
        // A row is inflated only when the ListView has no recycled view to pass in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.menu_list_item, null);
            holder = new ViewHolder();
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The lookups run on every call, including for recycled rows, so the holder always points
        // at views inside the current row.
        holder.txtText=(TextView)vi.findViewById(R.id.txtText);
        holder.discountBadge=(TextView) vi.findViewById(R.id.discount_badge);
        holder.txtSubText=(TextView)vi.findViewById(R.id.txtSubText);
        holder.imgThumb=(ImageView)vi.findViewById(R.id.imgThumb);
        holder.txtMrpSubText=(TextView)vi.findViewById(R.id.txtMrpSubText);
        holder.txtQtySubText=(TextView)vi.findViewById(R.id.txtQtySubText);
        button = (Button) vi.findViewById(R.id.addButton);

        // Listeners are recreated on each bind so they capture this call's position. A recycled
        // row keeps only the newest ones. Casting parent assumes the adapter is attached to a
        // ListView; the item ID passed is always 0.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView)parent).performItemClick(v, position, 0);
            }
        }
                                  );

        holder.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        }
                                          );

        holder.txtText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        }
                );

        holder.txtSubText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        }
                                            );

        // The price reads as Currency, a space, then the Double's text. For example, a price of
        // 120.0 shows as "<Currency> 120.0".
        holder.txtText.setText(Menu_name.get(position));
        holder.txtSubText.setText(Currency+" "+String.valueOf(Menu_price.get(position)));
        if(Menu_price.get(position)!=0) {
            holder.txtSubText.setText(Currency + " " + String.valueOf(Menu_price.get(position)));
            holder.txtSubText.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the space the view takes up, so the row layout does not shift when
            // the price is zero.
            holder.txtSubText.setVisibility(View.INVISIBLE);
        }

        // Only the exact string "0" hides the quantity. Values such as "0.0" or "" are still
        // shown.
        if(!Qty.get(position).equals("0")) {
            holder.txtQtySubText.setText(Qty.get(position));
            holder.txtQtySubText.setVisibility(View.VISIBLE);
        }
        else {
            holder.txtQtySubText.setVisibility(View.INVISIBLE);
        }

        if(!Discount.get(position).equals("0")) {
            // A discount of "15" renders as "15%" and "OFF" on two lines.
            holder.discountBadge.setText(Discount.get(position)+"%\nOFF");
            holder.discountBadge.setVisibility(View.VISIBLE);
        }
        else {
            holder.discountBadge.setVisibility(View.INVISIBLE);
        }

        if(Mrp.get(position)!=0) {
            holder.txtMrpSubText.setText(Currency+" "+String.valueOf(Mrp.get(position)));
            // The strike-through flag is OR-ed into the existing flags, so other paint flags stay
            // set. Once set on a recycled view, it stays set.
            holder.txtMrpSubText.setPaintFlags(holder.txtMrpSubText.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtMrpSubText.setVisibility(View.VISIBLE);
        }
        else {
            holder.txtMrpSubText.setVisibility(View.INVISIBLE);
        }

        // The full image address is Constant.AdminPageURL followed directly by the row's image
        // name, with no separator added.
        imageLoader.DisplayImage(Constant.AdminPageURL+Menu_image.get(position), holder.imgThumb);
        // The animation is loaded anew for each bind with its duration overridden to 50 ms, so it
        // replays whenever a row is bound, including while scrolling.
        Animation animation= AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        animation.setDuration(50);
        vi.startAnimation(animation);
        return vi;
    }
}
