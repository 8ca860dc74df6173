package app.callbacks2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultTest {

    @Test
    public void statusCodesAndTheirNames() {
        assertEquals(Result.Status.LOADING, Result.loading().getStatus());
        assertEquals(1, Result.loading().status);
        Result<String> success = Result.success("x");
        assertEquals(2, success.status);
        assertEquals(Result.Status.SUCCESS, success.getStatus());
        assertEquals("x", success.getData());
        assertEquals(3, Result.empty().status);
        assertEquals(Result.Status.EMPTY, Result.empty().getStatus());
        Result<Object> error = Result.error("bad");
        assertEquals(4, error.kind);
        assertEquals(Result.Status.ERROR, error.getStatus());
        assertEquals("bad", error.message);
    }
}
