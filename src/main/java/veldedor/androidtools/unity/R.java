package veldedor.androidtools.unity;

public final class R
{
	private R() { }
	public static final class string
	{
		public static final int app_name = 2131886185;

		private string() { }
	}
}
