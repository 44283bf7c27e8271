package dravivio.localization;

import dravivio.core.Agent;

public abstract class LocalizationFactory {

    protected Agent agent;

    /**
     * LocalizationFactory constructor
     * @param agent Agent who owns the LocalizationFactory
     */
    public LocalizationFactory(Agent agent) {
        this.agent = agent;
    }

    /**
     * Returns an instance of Localization with the parameters given
     * @param parameters Parameters needed by the Localization constructor
     * @return an instance of Localization with the parameters given
     */
    public abstract Localization getLocalizationInstance(Object... parameters);

}
