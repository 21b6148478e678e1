package com.pelrevio.wvhelp;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int lgt_gry=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int header_text=0x7f060002;
        public static final int row_text=0x7f060003;
        public static final int row_pading=0x7f060004;
        public static final int line_height=0x7f060005;
        public static final int divider_height=0x7f060006;
        public static final int btn_text=0x7f060007;
        public static final int tab_pading=0x7f060008;
        public static final int row_text1=0x7f060009;
        public static final int rgt_mrgn=0x7f06000a;
        public static final int line_height_blue=0x7f06000b;
        public static final int bk_txt=0x7f06000d;
        public static final int bk_pdng=0x7f06000e;
        public static final int item_height=0x7f06000c;
        public static final int section_div_height=0x7f06000f;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int arrow=0x7f020001;
        public static final int arrow_gray=0x7f020002;
        public static final int back_arrow=0x7f020003;
        public static final int county=0x7f020004;
        public static final int county_active=0x7f020005;
        public static final int dslv_launcher=0x7f020006;
        public static final int favorites=0x7f020007;
        public static final int favorites_active=0x7f020008;
        public static final int feadrel=0x7f020009;
        public static final int feadrel_active=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int splash=0x7f02000c;
        public static final int star=0x7f02000d;
        public static final int state=0x7f02000e;
        public static final int state_active=0x7f02000f;
    }
    public static final class id {
        public static final int action_settings=0x7f09001b;
        public static final int btnCall=0x7f090008;
        public static final int btnCuntyCntcts=0x7f090018;
        public static final int btnFav=0x7f090017;
        public static final int btnFdrlCntcts=0x7f09001a;
        public static final int btnMap=0x7f09000f;
        public static final int btnStateCntcts=0x7f090019;
        public static final int container=0x7f090000;
        public static final int frame_container=0x7f090015;
        public static final int imgBack=0x7f090001;
        public static final int imgFav=0x7f090003;
        public static final int listFav=0x7f090010;
        public static final int ll=0x7f090016;
        public static final int llMail=0x7f09000b;
        public static final int llPhy=0x7f09000d;
        public static final int scrollView1=0x7f090004;
        public static final int tblRow1=0x7f090006;
        public static final int tblRow2=0x7f090009;
        public static final int textView2=0x7f090014;
        public static final int txtBack=0x7f090002;
        public static final int txtCall=0x7f090013;
        public static final int txtData=0x7f090005;
        public static final int txtFax=0x7f09000a;
        public static final int txtMailAdd=0x7f09000c;
        public static final int txtName=0x7f090012;
        public static final int txtPhone=0x7f090007;
        public static final int txtPhyAdd=0x7f09000e;
        public static final int txtTitle=0x7f090011;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int contact_detail=0x7f030001;
        public static final int county_contact_detail=0x7f030002;
        public static final int county_contacts=0x7f030003;
        public static final int county_details_row=0x7f030004;
        public static final int county_row=0x7f030005;
        public static final int dashbord=0x7f030006;
        public static final int fav_details_row=0x7f030007;
        public static final int favorites=0x7f030008;
        public static final int federal=0x7f030009;
        public static final int fragment_main=0x7f03000a;
        public static final int row_header=0x7f03000b;
        public static final int splash=0x7f03000c;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int ormlite_config=0x7f040000;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
    }
}
