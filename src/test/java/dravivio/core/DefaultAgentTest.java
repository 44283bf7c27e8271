/*
 * Checks how DefaultAgent's run loop ends: either by its termination condition or by
 * setAgentActive(false) during a cycle.
 */
package dravivio.core;

import dravivio.termination.TerminationCondition;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DefaultAgentTest {

    @Test
    void runsItsLoopUntilTheTerminationConditionHolds() {
        DefaultAgent agent = new DefaultAgent();
        int[] checks = {0};
        agent.setTerminationCondition(new TerminationCondition(agent) {
            public boolean terminate() {
                return ++checks[0] >= 3;
            }
        });
        // run before init throws an Error. After init the loop checks the condition each cycle and
        // stops at the third check, the first one that returns true.
        assertThrows(Error.class, agent::run);
        agent.init();
        agent.run();
        assertEquals(3, checks[0]);
    }

    @Test
    void aStopRequestedDuringACycleEndsTheLoop() {
        DefaultAgent agent = new DefaultAgent();
        int[] checks = {0};
        agent.setTerminationCondition(new TerminationCondition(agent) {
            public boolean terminate() {
                // the first cycle asks the agent to stop while its condition does not hold yet
                agent.setAgentActive(false);
                return ++checks[0] >= 3;
            }
        });
        agent.init();
        agent.run();
        // The stop request ends the loop after one check, even though the condition itself is
        // still false.
        assertEquals(1, checks[0]);
    }
}
