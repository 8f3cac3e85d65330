/*
 * Turns a VerifyException raised while handling a web request into a 400 response whose body is
 * the exception's message. The handler is registered only when ResponseCondition matches.
 */
package happy.validation.config;

import happy.validation.condition.ResponseCondition;
import happy.validation.exception.VerifyException;

import org.springframework.context.annotation.Conditional;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 默认的校验异常返回
 */
@RestControllerAdvice
@Conditional(ResponseCondition.class)
public class VerifyErrorMessage {

    @ExceptionHandler
    public ResponseEntity<String> handle(VerifyException e) {
        return ResponseEntity.badRequest().body(e.getMessage());
    }
}
