package dravivio.localization;

/**
 * DefaultLocalization is a basic implementation of Localization
 *
 */
public class DefaultLocalization extends Localization{


	@Override
	public Localization copy() {
		return new DefaultLocalization();
	}

}
