/*
 * Feeds a RecyclerView with restaurant rows from a paged listing. Callers append each page through
 * addAll, which also records the user's coordinates and the page number, and onBindViewHolder
 * fills each row and wires taps to the dialer, email, directions and MapActivity. The loading
 * footer and the retry state are only flags: they change view types or send change notifications
 * but never add a row. clear empties the list through one notified removal per item.
 */
package com.app.jamtown.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jamtown.MapActivity;
import com.app.jamtown.R;
import com.app.jamtown.model.RestaurantResponse;
import com.app.jamtown.pagination.PaginationAdapterCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * View type constants returned by getItemViewType.
 */
public class RestaurantAdapterNew extends RecyclerView.Adapter<RestaurantAdapterNew.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int HERO = 2;

    /**
     * Scratch values that each bind overwrites; they hold only the most recently bound row.
     */
    String res_name, res_distance, res_email, res_no, res_address, res_website;
    public interface CallCampaign {
        void callDetail(String jobTitle, String companyName, String p2pCompensation, String jobType, String jobDescription);
    }
    /**
     * Page number last given to addAll, passed on to MapActivity on row tap.
     */
    int currentPage;
    Context context;
    String type;
    CallCampaign callCampaign;
    List<RestaurantResponse.RestaurantList> arrayLists;
    private String errorMsg;
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;

    ArrayList<String> selectedStrings = new ArrayList<>();
    /**
     * User origin stored by addAll and used as the start point for directions; it stays null until
     * addAll runs with a non-empty list.
     */
    Double latitude, longitude;

    private PaginationAdapterCallback mCallback;

    public RestaurantAdapterNew(Context context) {
        this.context = context;
        arrayLists = new ArrayList<>();

        Log.e("i am in ","constructor"+arrayLists.size());

    }


    /**
     * Every view type gets the same row layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflating recycle view item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_restauran_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry leaves the recycled row's views and listeners unchanged.
        if (arrayLists.get(position) != null) {

            final RestaurantResponse.RestaurantList obj = arrayLists.get(position);

            res_name = obj.getName();
            res_distance = obj.getDistanceInKm();
            res_email = obj.getEmailId();
            res_no = obj.getMobileNo();
            res_address=obj.getAddress();
            res_website=obj.getWebsite();
            // Coordinates arrive as strings; a non-numeric value throws NumberFormatException
            // during binding.
            Double lattitude = Double.valueOf(obj.getLattitude());
            Double longitude = Double.valueOf(obj.getLongitude());
            LatLng latLng = new LatLng(lattitude, longitude);

            holder.title.setText(res_name);
            holder.distance.setText(res_distance+" Miles");
            holder.email.setText(res_email);
            holder.no.setText(res_no);
            holder.txt_address.setText(res_address);
            holder.txt_web.setText(res_website);


       holder.no.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // ACTION_DIAL only opens the dialer with the number filled in, so no call
               // permission is needed.
               Intent intent = new Intent(Intent.ACTION_DIAL);
               intent.setData(Uri.parse("tel:" + obj.getMobileNo()));
               context.startActivity(intent);
           }
       });

       holder.email.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // SENDTO with a mailto URI limits the chooser to apps that handle email.
               Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                       "mailto",obj.getEmailId(), null));
               context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
           }
       });

       holder.txt_address.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               Double latitude = Double.valueOf(obj.getLattitude());
               Double longitude = Double.valueOf(obj.getLongitude());
               LatLng destination = new LatLng(latitude, longitude);
               // Unboxing the stored origin throws NullPointerException if addAll never set it.
               LatLng source = new LatLng(RestaurantAdapterNew.this.latitude,RestaurantAdapterNew.this.longitude);
               Intent googleMapIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?f=d&source=s_d" + "&saddr=" + source.latitude + "," + source.longitude + "&daddr=" + destination.latitude + "," + destination.longitude + "&hl=zh&t=m&" + "dirflg=d"));
               googleMapIntent.addFlags(0);
               // Pinning the intent to this package and activity means startActivity throws
               // ActivityNotFoundException when that maps app is absent.
               googleMapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
               context.startActivity(googleMapIntent);
           }
       });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MapActivity.class);
                    // The list is read again at tap time with the position captured at bind; the
                    // extras carry the restaurant's fields to MapActivity.
                    intent.putExtra("latlng", new LatLng(Double.parseDouble(arrayLists.get(position).getLattitude()), Double.parseDouble(arrayLists.get(position).getLongitude())));
                    intent.putExtra("id",arrayLists.get(position).getId());
                    intent.putExtra("dist",arrayLists.get(position).getDistanceInKm());
                    intent.putExtra("currentPage",currentPage);
                    intent.putExtra("res_name",arrayLists.get(position).getName());
                    intent.putExtra("res_email",arrayLists.get(position).getEmailId());
                    intent.putExtra("res_ph",arrayLists.get(position).getMobileNo());
                    intent.putExtra("res_website",arrayLists.get(position).getWebsite());
                    intent.putExtra("res_address",arrayLists.get(position).getAddress());

                    context.startActivity(intent);

                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return arrayLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always HERO, even when the footer flag is set and the list has one item.
        // For example, with 5 items and the footer flag set, position 0 is HERO, position 4 is
        // LOADING and positions 1 to 3 are ITEM.
        return (position == 0) ? HERO : (position == arrayLists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends one entry and notifies only its new index, so existing rows are not rebound.
     */
    public void add(RestaurantResponse.RestaurantList restaurant) {
        arrayLists.add(restaurant);
        Log.e("ADDsaIZE", "" + arrayLists.size());
        notifyItemInserted(arrayLists.size() - 1);
    }

    /**
     * Adds each restaurant in order. The origin is set inside the loop, so an empty list leaves
     * the old origin in place while currentPage is still updated.
     */
    public void addAll(List<RestaurantResponse.RestaurantList> restaurants, Double lat,Double longi,int currentPage) {
        Log.e("addAll", "" + restaurants.size());
        for (int i = 0; i < restaurants.size(); i++) {
            add(restaurants.get(i));
            this.latitude =lat;
            this.longitude=longi;
        }
        this.currentPage = currentPage;
    }

    /**
     * indexOf matches by equals, so with duplicates only the first match is removed; an entry not
     * in the list is ignored.
     */
    public void remove(RestaurantResponse.RestaurantList r) {
        int position = arrayLists.indexOf(r);
        if (position > -1) {
            arrayLists.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes from index 0 one item at a time, sending a removal notice for each.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Only sets the flag; getItemViewType then reports the last existing row as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    // The footer is only a flag: addLoadingFooter adds no item, so there is no row to remove.
    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    public RestaurantResponse.RestaurantList getItem(int position) {
        return arrayLists.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title, no, distance,email,txt_address,txt_web;


        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.restaurant_name);
            no = itemView.findViewById(R.id.phone_num);
            distance = itemView.findViewById(R.id.distance);
            email = itemView.findViewById(R.id.email);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_web = itemView.findViewById(R.id.txt_web);
        }
    }


    /*
    / Method for showing retry button
    */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        // Notifies the last row so it can rebind with the new state. A null message keeps the
        // previous one.
        retryPageLoad = show;
        notifyItemChanged(arrayLists.size() - 1);
        if (errorMsg != null) this.errorMsg = errorMsg;
    }


}
