package dravivio.localization;

import dravivio.core.Agent;

/**
 * DefaultLocalizationFactory is a very simple implementation of the LocalizationFactory
 */
public class DefaultLocalizationFactory extends LocalizationFactory {

	public DefaultLocalizationFactory(Agent agent) {
		super(agent);
	}

	@Override
	public Localization getLocalizationInstance(Object... params) {
		return new DefaultLocalization();
	}

}
