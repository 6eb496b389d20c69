// Stand-in for the captcha service: reads captcha.<captchaKey>=<clientId>,<captcha>,<type> properties.
package io.atwork.clientcenter.notify.api;

public class PropertyCaptchaService implements CaptchaService {

    public CaptchaRecord verify(CaptchaVerifyRequest request) {
        String[] issued = System.getProperty("captcha." + request.captchaKey, "").split(",");
        if (issued.length != 3 || !issued[1].equals(request.captcha)) {
            throw new IllegalArgumentException("captcha not verified");
        }
        return new CaptchaRecord(issued[0], issued[2]);
    }
}
