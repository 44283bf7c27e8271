/*
 * Runs the configure stage twice on one agent and checks the level it leaves on the Main log4j
 * logger: INFO normally, and WARN once training mode is on.
 */
package dravivio.stages;

import dravivio.core.DravivioAgent;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DravivioConfigureStageTest {

    @Test
    void appliesTheConsoleLoggingWithWarningsOnlyInTrainingMode() {
        DravivioAgent agent = new DravivioAgent();
        new DravivioConfigureStage(agent).execute();
        assertEquals(Level.INFO, Logger.getLogger("Main").getLevel());

        agent.setTrainingMode(true);
        new DravivioConfigureStage(agent).execute();
        assertEquals(Level.WARN, Logger.getLogger("Main").getLevel());
    }
}
