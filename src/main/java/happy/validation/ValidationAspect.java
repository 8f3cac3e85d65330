/*
 * Runs before each method annotated with Validation and checks its arguments against their Verify
 * annotations. Each argument is checked directly. An argument whose parameter also carries
 * Validation has its declared fields checked too, using that parameter's groups rather than the
 * method's. Every check goes through verify, which filters by group and then runs the factory's
 * "default" and "regex" filters in that order, so the first failing filter's exception stops the
 * call.
 */
package happy.validation;

import happy.validation.filter.factory.VerifyFactory;
import happy.validation.verify.Verify;

import java.lang.reflect.Field;
import java.lang.reflect.Parameter;
import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 校验切面
 */
@Aspect
public class ValidationAspect {

    @Autowired
    private VerifyFactory verifyFactory;

    @Before("@annotation(validation)")
    public void before(JoinPoint joinPoint, Validation validation) throws IllegalAccessException {
        // Parameters and arguments are matched by index, so each value is checked against the
        // annotations on its own parameter.
        Parameter[] parameters = ((MethodSignature) joinPoint.getSignature()).getMethod().getParameters();
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            verify(args[i], parameters[i].getAnnotation(Verify.class), validation);
            Validation bean = parameters[i].getAnnotation(Validation.class);
            // A null bean skips its field checks, so it passes unless the parameter's own Verify
            // rejects null.
            if (bean != null && args[i] != null) {
                // getDeclaredFields covers only fields declared on the argument's own class, not
                // inherited ones.
                for (Field field : args[i].getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    verify(field.get(args[i]), field.getAnnotation(Verify.class), bean);
                }
            }
        }
    }

    private void verify(Object value, Verify verify, Validation validation) {
        if (verify != null && (verify.groups().length == 0
                || Arrays.stream(verify.groups()).anyMatch(Arrays.asList(validation.value())::contains))) {
            verifyFactory.getVerifyFilterByType("default").doFilter(value, verify);
            verifyFactory.getVerifyFilterByType("regex").doFilter(value, verify);
        }
    }
}
