/*
 * Named patterns that RegexFilter uses in place of a literal regex; DEFAULT's empty pattern means
 * none is chosen.
 */
package happy.validation.util;

/**
 * 预定义的校验正则
 */
public enum VerifyType {

    DEFAULT(""),
    PHONE("1\\d{10}");

    private final String regex;

    VerifyType(String regex) {
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }
}
