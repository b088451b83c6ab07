/*
 * Holds a count, a next string, an untyped previous value and a list of ResultsBean entries, each
 * entry carrying ids, timestamps, text, counters, flags, a price, URLs and a read time. Both
 * classes implement Android's Parcelable: writeToParcel flattens fields in a fixed order, and the
 * protected Parcel constructor, reached through each CREATOR, reads them back in that same order.
 * The outer object writes its list with writeTypedList and rebuilds it with createTypedArrayList
 * using ResultsBean.CREATOR, so nested entries travel inside the same parcel. Plain getters and
 * setters give mutable access to every field.
 */
package com.dralatro.activity.train_plus_tac.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TacArticleBean implements Parcelable {
    private int count;
    private String next;
    private Object previous;
    private List<ResultsBean> results;

    /**
     * Reads in the exact order writeToParcel writes: int count, then string next, then the typed
     * list. Changing either method alone shifts every later read onto the wrong bytes. A list
     * written as null comes back as null, because createTypedArrayList returns null for the -1
     * length that writeTypedList records.
     */
    protected TacArticleBean(Parcel in) {
        count = in.readInt();
        next = in.readString();
        results = in.createTypedArrayList(ResultsBean.CREATOR);
    }

    /**
     * Parcelable requires this public static CREATOR field; the framework calls createFromParcel
     * to unparcel and newArray to allocate arrays of the given size.
     */
    public static final Creator<TacArticleBean> CREATOR = new Creator<TacArticleBean>() {
        @Override
        public TacArticleBean createFromParcel(Parcel in) {
            return new TacArticleBean(in);
        }

        @Override
        public TacArticleBean[] newArray(int size) {
            return new TacArticleBean[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public Object getPrevious() {
        return previous;
    }

    public void setPrevious(Object previous) {
        this.previous = previous;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Returns 0 because no field is a file descriptor needing special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(next);
        // writeTypedList records the list size and then calls each ResultsBean's writeToParcel, so
        // entries nest in this parcel without class names.
        dest.writeTypedList(results);
    }

    /**
     * One entry of results. Its parcel format is strings, ints, two flag bytes and one double,
     * written in field declaration order.
     */
    public static class ResultsBean implements Parcelable {
        private String object_id;
        private String created_at;
        private String modified_at;
        private int id;
        private String title;
        private String subtitle;
        private int priority;
        private int view_count;
        private int bought_count;
        private String preview_image;
        private boolean is_stick;
        private boolean is_hot;
        private int price;
        private String get_app_url;
        private String get_share_url;
        private double read_time_needed;
        private int show_learned_count;

        /**
         * Mirrors writeToParcel field by field. read_time_needed is read with readDouble and the
         * two booleans are read as bytes, so a type change on either side must be made in both
         * methods.
         */
        protected ResultsBean(Parcel in) {
            object_id = in.readString();
            created_at = in.readString();
            modified_at = in.readString();
            id = in.readInt();
            title = in.readString();
            subtitle = in.readString();
            priority = in.readInt();
            view_count = in.readInt();
            bought_count = in.readInt();
            preview_image = in.readString();
            // Any nonzero byte means true; writeToParcel writes only 1 or 0, so is_stick true
            // travels as byte 1 and reads back as true.
            is_stick = in.readByte() != 0;
            is_hot = in.readByte() != 0;
            price = in.readInt();
            get_app_url = in.readString();
            get_share_url = in.readString();
            read_time_needed = in.readDouble();
            show_learned_count = in.readInt();
        }

        /**
         * createTypedArrayList in the outer constructor uses this to rebuild each entry.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new ResultsBean(in);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getModified_at() {
            return modified_at;
        }

        public void setModified_at(String modified_at) {
            this.modified_at = modified_at;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public int getBought_count() {
            return bought_count;
        }

        public void setBought_count(int bought_count) {
            this.bought_count = bought_count;
        }

        public String getPreview_image() {
            return preview_image;
        }

        public void setPreview_image(String preview_image) {
            this.preview_image = preview_image;
        }

        public boolean isIs_stick() {
            return is_stick;
        }

        public void setIs_stick(boolean is_stick) {
            this.is_stick = is_stick;
        }

        public boolean isIs_hot() {
            return is_hot;
        }

        public void setIs_hot(boolean is_hot) {
            this.is_hot = is_hot;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getGet_app_url() {
            return get_app_url;
        }

        public void setGet_app_url(String get_app_url) {
            this.get_app_url = get_app_url;
        }

        public String getGet_share_url() {
            return get_share_url;
        }

        public void setGet_share_url(String get_share_url) {
            this.get_share_url = get_share_url;
        }

        public double getRead_time_needed() {
            return read_time_needed;
        }

        public void setRead_time_needed(double read_time_needed) {
            this.read_time_needed = read_time_needed;
        }

        public int getShow_learned_count() {
            return show_learned_count;
        }

        public void setShow_learned_count(int show_learned_count) {
            this.show_learned_count = show_learned_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings may be null: Parcel.writeString stores null and readString returns it as
            // null, so absent text fields survive the round trip.
            dest.writeString(object_id);
            dest.writeString(created_at);
            dest.writeString(modified_at);
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeInt(priority);
            dest.writeInt(view_count);
            dest.writeInt(bought_count);
            dest.writeString(preview_image);
            // Each flag is written as one byte, 1 for true and 0 for false, matching the != 0 test
            // when read.
            dest.writeByte((byte) (is_stick ? 1 : 0));
            dest.writeByte((byte) (is_hot ? 1 : 0));
            dest.writeInt(price);
            dest.writeString(get_app_url);
            dest.writeString(get_share_url);
            // Written as a full double, so a value like 2.5 comes back as 2.5 rather than being
            // truncated.
            dest.writeDouble(read_time_needed);
            dest.writeInt(show_learned_count);
        }
    }
}
