package retrofits;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofits.responses.forgetpwd.ApiUserRecoveryAccount;
import retrofits.responses.intro.Intro;
import retrofits.responses.khaisonlaphuong.KhaiSonLapHuong;
import retrofits.responses.nguyentackichhoat.NguyenTacKichHoat;
import retrofits.responses.notifis.ApiNotifi;
import retrofits.responses.signin.ApiUserLogin;
import retrofits.responses.signup.ApiUserCreate;
import retrofits.responses.signuptopconfirm.ApiUserValidateTokenRegister;
import retrofits.responses.token.Token;
import retrofits.responses.vatphamkichhoat.VatPhamKichHoat;
import retrofits.responses.version.Version;

/**
 * APIを呼び出すためのインタフェースメソッド
 */
public interface APIInterface {

    /** バージョン情報を取得
     */
    @GET("api/version")
    Call<Version> apiVersion();

    /** 紹介画面を取得
     */
    @GET("api/intro")
    Call<Intro> apiIntro();

    /** 通知トークンを送信
     */
    @POST("api/notifications/token")
    Call<Token> apiNotificationsToken(@Body RequestBody requestBody);

    /** お知らせを取得
     */
    @GET("api/notifications/latest-announcements")
    Call<List<ApiNotifi>> apiNotificationslatestannouncements();

    /** Khai Son Lap Huong の一覧を取得
     */
    @GET("api/khai-son-lap-huong")
    Call<List<KhaiSonLapHuong>> apiKhai_son_lap_huong();

    /** 発動原則の一覧を取得
     */
    @GET("api/activation-principles")
    Call<List<NguyenTacKichHoat>> apiActivation_principles();

    /** 発動アイテムの一覧を取得
     */
    @GET("api/activation-items")
    Call<List<VatPhamKichHoat>> apiActivation_items();

    /**　ユーザーを登録する
     * @param fullname 氏名
     * @param tel 電話番号
     * @param password　パスワード
     */
    @FormUrlEncoded
    @POST("/api/user/create")
    Call<ApiUserCreate> apiusercreate(
            @Query("fullname") String fullname,
            @Query("tel") String tel,
            @Field("password") String password
    );

    /** SMS認証コードで登録を確認する
     * @param token_sms SMSトークン
     * @param user_temp_id　仮ユーザID
     * @param tel　電話番号
     */
    @POST("/api/user/validate_token_register")
    Call<ApiUserValidateTokenRegister> apiuservalidate_token_register(
            @Query("token_sms") String token_sms,
            @Query("user_temp_id") int user_temp_id,
            @Query("tel") String tel
    );

    /**　アカウント及びパスワードを使用してログインする
     * @param account アカウント
     * @param password パスワード
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Call<ApiUserLogin> apiuserlogin(@Query("account") String account,
                                    @Field("password") String password
    );

    //
    //  アカウントの回復とパスワード変更
    //

    /** アカウントの回復のステップ1
     * @param tel 電話番号
     */
    @POST("/api/user/recovery_account")
    Call<ApiUserRecoveryAccount> apiuserrecovery_account(
            @Query("tel") String tel);

    /** アカウントの回復のステップ2
     * @param user_id ユーザID
     * @param token_sms SMSトークン
     * @param new_password 新規パスワード
     * @param re_new_password 新規パスワード確認
     */
    @FormUrlEncoded
    @POST("/api/user/validate_token_recovery")
    Call<ApiUserRecoveryAccount> apiuservalidate_token_recovery(
            @Query("token_sms") String token_sms,
            @Query("user_id") int user_id,
            @Field("new_password") String new_password,
            @Field("re_new_password") String re_new_password);

    /** パスワードを変更する
     * @param token トークン
     * @param old_password 旧パスワード
     * @param new_password　新規パスワード
     * @param re_new_password 新規パスワード確認
     */
    @FormUrlEncoded
    @POST("/api/user/change_password")
    Call<ApiUserRecoveryAccount> apiuserchange_password(
            @Query("token") String token,
            @Field("old_password") String old_password,
            @Field("new_password") String new_password,
            @Field("re_new_password") String re_new_password);

}
