/*
 * Carries the enrollment option lists from one reply: places, licence types and fields, each a
 * list of its nested type. AddressList and CartypeList are Parcelable so that a single chosen item
 * can be passed between screens; each writes its strings in declaration order and reads them back
 * in that order. FieldList has no members. AddressList is built to be subclassed, which is why its
 * no-argument and Parcel constructors are protected.
 */
package com.zaltevik.coach.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 报名用的地区、驾照类型、场地列表（Both/Addressandcartype/index）。
 */
public class EnrollCityCarType {

    private List<AddressList> address_list;
    private List<CartypeList> cartype_list;
    private List<FieldList> field_list;

    public List<AddressList> getAddress_list() {
        return address_list;
    }

    public List<CartypeList> getCartype_list() {
        return cartype_list;
    }

    public List<FieldList> getField_list() {
        return field_list;
    }

    /**
     * 地区。作为 Intent 的 "address" 传递；CityModdle.CityBean 继承它，
     * 所以地区页返回的 CityBean 也能按 AddressList 读取。
     */
    public static class AddressList implements Parcelable {
        private String addressid;
        private String addressname;

        /**
         * Builds a place directly from an id and name, without a Parcel.
         */
        public AddressList(String addressid, String addressname) {
            this.addressid = addressid;
            this.addressname = addressname;
        }

        /**
         * For Gson and for CityModdle.CityBean.
         */
        protected AddressList() {
        }

        /**
         * The read order must match writeToParcel: addressid, then addressname.
         */
        protected AddressList(Parcel in) {
            addressid = in.readString();
            addressname = in.readString();
        }

        /**
         * createFromParcel always returns a plain AddressList, so a subclass object read with this
         * CREATOR comes back without its subclass type.
         */
        public static final Creator<AddressList> CREATOR = new Creator<AddressList>() {
            @Override
            public AddressList createFromParcel(Parcel in) {
                return new AddressList(in);
            }

            @Override
            public AddressList[] newArray(int size) {
                return new AddressList[size];
            }
        };

        public String getAddressid() {
            return addressid;
        }

        public String getAddressname() {
            return addressname;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addressid);
            dest.writeString(addressname);
        }
    }

    /**
     * 驾照类型，price 为报名价格。作为 Intent 的 "type" 传递。
     */
    public static class CartypeList implements Parcelable {
        private String cartypeid;
        private String cartypename;
        /**
         * price is a string, so any arithmetic on it needs parsing first.
         */
        private String price;

        /**
         * This constructor leaves price null; among the constructors shown, only the Parcel one
         * sets it.
         */
        public CartypeList(String cartypeid, String cartypename) {
            this.cartypeid = cartypeid;
            this.cartypename = cartypename;
        }

        /**
         * The read order must match writeToParcel: cartypeid, cartypename, price.
         */
        protected CartypeList(Parcel in) {
            cartypeid = in.readString();
            cartypename = in.readString();
            // price is read third because writeToParcel writes it last, and it may be null when
            // the object came from the two-argument constructor.
            price = in.readString();
        }

        public static final Creator<CartypeList> CREATOR = new Creator<CartypeList>() {
            @Override
            public CartypeList createFromParcel(Parcel in) {
                return new CartypeList(in);
            }

            @Override
            public CartypeList[] newArray(int size) {
                return new CartypeList[size];
            }
        };

        public String getCartypeid() {
            return cartypeid;
        }

        public String getCartypename() {
            return cartypename;
        }

        public String getPrice() {
            return price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cartypeid);
            dest.writeString(cartypename);
            dest.writeString(price);
        }
    }

    /**
     * 场地。只作为列表元素传给页面，没有成员被读取。
     */
    public static class FieldList {
    }
}
