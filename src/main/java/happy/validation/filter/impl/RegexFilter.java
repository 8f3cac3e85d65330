/*
 * Checks a value's string form against a pattern chosen from its Verify annotation and throws
 * VerifyException with the annotation's message on a mismatch.
 */
package happy.validation.filter.impl;

import happy.validation.exception.VerifyException;
import happy.validation.filter.VerifyFilter;
import happy.validation.filter.annotation.FilterStrategy;
import happy.validation.util.VerifyType;
import happy.validation.verify.Verify;

/**
 * 正则校验
 */
@FilterStrategy(type = "regex")
public class RegexFilter implements VerifyFilter {

    @Override
    public void doFilter(Object targetObj, Verify verify) {
        // regexType wins unless it is DEFAULT, in which case the literal regex attribute is used.
        String regex = verify.regexType() == VerifyType.DEFAULT ? verify.regex() : verify.regexType().getRegex();
        // An empty pattern or a null value passes. matches needs the whole string to fit, so PHONE
        // rejects "23800138000".
        if (!regex.isEmpty() && targetObj != null && !targetObj.toString().matches(regex)) {
            throw new VerifyException(verify.message());
        }
    }
}
