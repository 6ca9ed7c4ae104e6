package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Screens no path reaches, part 2 (D7 to D10): the appointment entry page, the hospital's
 * verify-by-SMS screen, the old operations and ranking dashboard, the address book and the
 * app-version check.
 */
class Leftovers {
    private static final String HOSPITAL_HOST = "health-api.example";

    static void register(StubServer s) {
        s.route("/api/operaPage/getOperaPageInfo/", req -> {
            String code = req.path.substring(req.path.lastIndexOf('/') + 1);
            JsonElement page = s.state.getAsJsonObject("operaPages").get(code);
            if (page == null) {
                throw new StubServer.Fail(3001, "页面不存在");
            }
            return page;
        });
        // The hospital's verify screen (health-api host) asks for a code by its own key and for
        // the phones of hospital users; the drugstore's requests go on to their own handler.
        StubServer.Handler drugstoreCode = s.routes.get("/api/user/getValidateCode2");
        s.route("/api/user/getValidateCode2", req -> {
            if (!HOSPITAL_HOST.equals(req.host)) {
                return drugstoreCode.handle(req);
            }
            String phone = Crypto.decryptPhone(req.param("sign"), "AES_KEY_16_CHARS");
            if (!s.state.getAsJsonObject("hospitalUserPhones").has(phone)) {
                throw new StubServer.Fail(3002, "该手机号未绑定医院账号");
            }
            s.newSmsCode(phone);
            return "验证码已发送";
        });
    }
}
