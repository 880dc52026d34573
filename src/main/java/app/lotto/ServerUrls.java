/*
 * Holds the fixed HTTP endpoints the app uses for the version check, the banner query, banner
 * images and default pages, access logging, registration and ticket verification. Fixed query
 * parameters are built into the strings. The image base ends with "/" and the default banner URL
 * with "=", so callers append an image name or an id.
 */
package app.lotto;

public abstract class ServerUrls {
	/**
	 * The version is concatenated when the class initializes. AccessLogTask sends the same version
	 * literal separately.
	 */
	public final static String versionUrl="http://www.draws-site.example/apps/android/soldator/?version="+"1.9";
	public final static String bannerImageBaseUrl="http://www.banner-host.example/public/shared/images/advbanner/";
	public final static String bannerQueryUrl="http://www.banner-host.example/advbanner/AdvBannerByNomeAppESource.aspx?nome_app=SOLDATOR&source=Android";
	public final static String bannerDefaultUrl="http://www.banner-host.example/advbanner/default.aspx?id=";
    public final static String defaultAdvUrl="http://www.draws-site.example/apps/android/soldator/default_adv.asp";
    public final static String logAccessUrl="http://www.app-site.example/api_mobile/android/user/log_access.php";
    public final static String registrationUrl="http://www.app-site.example/api_mobile/android/user/registration.php";
    public final static String verifyUrl="http://www.ticket-check.example/api/verifica.aspx";
}
