/*
 * Checks that a value is present and that its string length is in range, throwing VerifyException
 * with the annotation's message on failure.
 */
package happy.validation.filter.impl;

import happy.validation.exception.VerifyException;
import happy.validation.filter.VerifyFilter;
import happy.validation.filter.annotation.FilterStrategy;
import happy.validation.verify.Verify;

/**
 * 非空及长度校验
 */
@FilterStrategy(type = "default")
public class DefaultFilter implements VerifyFilter {

    @Override
    public void doFilter(Object targetObj, Verify verify) {
        // A null value fails only when notNull is set and skips the length bounds. For example,
        // minLength 2 and maxLength 3 accept "ab" and reject "a" and "abcd".
        if (targetObj == null ? verify.notNull()
                : targetObj.toString().length() < verify.minLength() || targetObj.toString().length() > verify.maxLength()) {
            throw new VerifyException(verify.message());
        }
    }
}
