package wellato.tianyu.com.cmaactivityapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wellato.tianyu.com.cmaactivityapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "2.7.2.0";
    public static final double code = 2.7;
    //发布版
    public static final String ip = "https://service.example/WebAPI2.7/";
    //联系人
    public static final String ip_savecontact = "http://stats.example";
    //公用接口
    public static final String ip_common = "http://usercenter.example/WebAPI";
    //域名
    public static final String jb = "https://service.example";
}
