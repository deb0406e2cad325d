/*
 * Holds a status code and a list of address records. The records are Parcelable, so one can be put
 * into an Intent or Bundle and rebuilt on the other side; the outer holder is not. Parceling
 * writes and reads the thirteen string fields in one fixed order, and that shared order is the
 * only thing tying the two sides together.
 */
package midatro.com.mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectAddressBean {

    private int code;
    /**
     * getBody returns this list itself, not a copy, and the list is null until set.
     */
    private List<BodyBean> body;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Parcelable {

        private String realname;
        private String mobile;
        private String province;
        private String city;
        private String county;
        private String address;
        private String province_id;
        private String city_id;
        private String county_id;
        private String idnum;
        /**
         * is_default is a string, not a boolean, and the bean attaches no meaning to its value.
         */
        private String is_default;
        private String id;
        private String uid;

        /**
         * The no-argument constructor exists alongside the Parcel one, so a record can still be
         * created empty and filled through its setters.
         */
        public BodyBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
         * names, so swapping two lines here, for example reading mobile before realname, would
         * silently put each value into the other field.
         */
        protected BodyBean(Parcel in) {
            realname = in.readString();
            mobile = in.readString();
            province = in.readString();
            city = in.readString();
            county = in.readString();
            address = in.readString();
            province_id = in.readString();
            city_id = in.readString();
            county_id = in.readString();
            idnum = in.readString();
            is_default = in.readString();
            id = in.readString();
            uid = in.readString();
        }

        /**
         * Android looks up this static field by the exact name CREATOR to rebuild instances;
         * newArray only allocates an array of nulls of the requested size.
         */
        public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel in) {
                return new BodyBean(in);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero declares that the parcel holds no file descriptors, which matches what is
            // written, since only strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null fields are fine here: writeString accepts null and readString returns null, so
            // an incomplete record round-trips unchanged. A new field must be added at the same
            // position both here and in the Parcel constructor.
            dest.writeString(realname);
            dest.writeString(mobile);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(county);
            dest.writeString(address);
            dest.writeString(province_id);
            dest.writeString(city_id);
            dest.writeString(county_id);
            dest.writeString(idnum);
            dest.writeString(is_default);
            dest.writeString(id);
            dest.writeString(uid);
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCounty_id() {
            return county_id;
        }

        public void setCounty_id(String county_id) {
            this.county_id = county_id;
        }

        public String getIdnum() {
            return idnum;
        }

        public void setIdnum(String idnum) {
            this.idnum = idnum;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
