/*
 * Checks through the running Spring Boot application that a GET to /call answers at once with a
 * fixed text, while a backtracking search runs on other threads. The test reads two things: the
 * captured console output and the live threads' stack traces. Every wait goes through eventually,
 * which polls a condition for up to ten seconds.
 */
package com.dorvolio.puzzle.fks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.norvonor.AbstractTable;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class FksApplicationTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void callStartsASearchThatMovesTheKnights(CapturedOutput output) throws Exception {
        mockMvc.perform(get("/call"))
                .andExpect(status().isOk())
                .andExpect(content().string(
                        "Your call has been distributed to Threads! Check for results in the console!"));

        // Waiting for the console text first means the search thread has been started before the
        // stack traces are inspected.
        assertTrue(eventually(() -> output.getOut().contains("BACKTRACKING STARTED !!!")));
        // A search on a game that was never started is refused every move and never gets here.
        assertTrue(eventually(FksApplicationTest::aThreadIsMovingAKnight));

        // A second call waits for the running search instead of moving the same knights at once.
        mockMvc.perform(get("/call")).andExpect(status().isOk());
        // Passing here takes the full ten seconds, because eventually returns false only once its
        // deadline is reached. STARTED minus DONE above one would mean two searches ran at the
        // same time.
        assertFalse(eventually(() -> count(output.getOut(), "BACKTRACKING STARTED !!!")
                - count(output.getOut(), "BACKTRACKING DONE !!!") > 1));
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so pieces minus one is the match count: "aXbX"
        // split on "X" gives ["a","b",""], so 3 - 1 = 2, where the default limit would drop the
        // last piece and give 1. The part is read as a regex.
        return text.split(part, -1).length - 1;
    }

    private static boolean aThreadIsMovingAKnight() {
        // Matches a frame only when its class name is exactly AbstractTable's, in any live thread.
        return Thread.getAllStackTraces().values().stream()
                .flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().equals(AbstractTable.class.getName())
                        && frame.getMethodName().equals("makeMoveFromTo"));
    }

    /**
     * Returns true as soon as the condition holds, polling about once a millisecond, and false
     * once ten seconds pass without it.
     */
    private static boolean eventually(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(1);
        }
        return false;
    }
}
