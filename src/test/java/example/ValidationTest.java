/*
 * Boots a small web app and sends requests through MockMvc to check that validation rejects bad
 * parameters and bean fields with 400 and the Verify message, and accepts good input with 200
 * "ok". ERROR is the body the tests expect when a Verify sets no message.
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;

import happy.validation.Validation;
import happy.validation.util.VerifyType;
import happy.validation.verify.Verify;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.assertj.MockMvcTester;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest
@AutoConfigureMockMvc
class ValidationTest {

    @Autowired
    MockMvcTester mvc;

    static final String ERROR = "数据格式错误";

    /**
     * name is always checked because it has no groups. age is checked only when User.class is
     * requested. other needs Object.class, which /user never requests, so it may be missing.
     */
    record User(@Verify(regex = "[a-z]+") String name, @Verify(notNull = true, groups = User.class) Integer age,
            @Verify(notNull = true, groups = Object.class) String other) {
    }

    @SpringBootApplication
    @RestController
    static class App {

        @Validation
        @GetMapping("/params")
        String params(@Verify(notNull = true) String name, @Verify(minLength = 2, maxLength = 3) String code,
                @Verify(regexType = VerifyType.PHONE, message = "手机号错误") String phone) {
            return "ok";
        }

        @Validation
        @GetMapping("/user")
        String user(@Validation(User.class) User user) {
            return "ok";
        }
    }

    void check(String url, String body) {
        // Expects status 200 exactly when the expected body is "ok", and 400 otherwise.
        assertThat(mvc.get().uri(url)).hasStatus("ok".equals(body) ? 200 : 400).hasBodyTextEqualTo(body);
    }

    @Test
    void checksParameters() {
        check("/params?name=a&code=ab&phone=13800138000", "ok");
        // name is notNull and missing, so this fails. The absent code and phone pass because they
        // are not notNull.
        check("/params?code=ab", ERROR);
        check("/params?name=a&code=a", ERROR);
        check("/params?name=a&code=abcd", ERROR);
        // code is absent and passes. phone starts with 2, so PHONE fails with its own message.
        check("/params?name=a&phone=23800138000", "手机号错误");
    }

    @Test
    void checksBeanFieldsByGroup(@Autowired App app) {
        check("/user?name=ab&age=1", "ok");
        // age is missing and its User.class group is requested, so notNull fails.
        check("/user?name=ab", ERROR);
        check("/user?name=A1&age=1", ERROR);
        // The call goes through the Spring bean, so the aspect runs. The null bean skips its field
        // checks, and the parameter has no Verify, so it returns "ok".
        assertThat(app.user(null)).isEqualTo("ok");
    }
}
