/*
 * Subscription item whose channels come from a comma-separated string. It keeps only entries whose
 * first two hyphen-separated parts form a key in the shared codeMap, and it maps channel names to
 * integer flags through that same table.
 */
package app.models;

import notifications.SubscriptionItem;

public final class LocaleCodes extends SubscriptionItem
{
	public LocaleCodes(){}

	@Override
    public final SubscriptionItem copy()
    {
        return new LocaleCodes();
    }

    @Override
    public final int getFlagFor(String channelName)
    {
        return LocaleCodes.codeMap.containsKey(channelName) ? ((Integer) LocaleCodes.codeMap.get(channelName)).intValue() : 0;
    }

    @Override
    public final int getChannelCount()
    {
		String[] channelNames = this.types.split(",");

		int length = channelNames.length;
		int count = 0;

		for (int i = 0; i < length; i++)
		{
			// Each entry needs at least two hyphen-separated parts, and only the first two form
			// the key, so "en-US-x" is checked as "en-US".
			String[] localeCodes = channelNames[i].split("-");
			String localeCode = localeCodes[0] + "-" + localeCodes[1];

			if (LocaleCodes.codeMap.containsKey(localeCode))
				count++;
		}

        return count;
    }

    @Override
    public final String[] getTypeNames()
    {
        String[] channelNames = this.types.split(",");
		// The result keeps the input length, with matches packed to the front and unused slots
		// left null, so "a-b,c-d" with only "c-d" known gives ["c-d", null].
		String[] selectedNames = new String[channelNames.length];

        int length = selectedNames.length;
        int i = 0;
        int j = 0;

        while (i < length)
        {
			String[] localeCodes = channelNames[i].split("-");
			int _j;
			String localeCode = localeCodes[0] + "-" + localeCodes[1];

            if (LocaleCodes.codeMap.containsKey(localeCode))
			{
				_j = j + 1;
               	selectedNames[j] = localeCode;
			}
			else
			{
				_j = j;
			}

			i++;
			j = _j;
        }
        return selectedNames;
    }

	public static final auth.token.LocalizedLabels codeMap = new auth.token.LocalizedLabels(3);
}
