/*
 * Supplies five tax certificate download keys; each field is set once in the static block,
 * returned by a getter, and valued as its lowercased name, such as
 * downloadtaxcertificatedropdownyear.
 */
package app.resources;

public abstract class TaxCertificateKeys {


	public final static String getDownloadTaxCertificateButtonDownload() {
		return downloadTaxCertificateButtonDownload;
	}
	/**
	 * Fields are interleaved with getters; a static getter may name a field declared further down,
	 * so placement does not matter.
	 */
	private static final String downloadTaxCertificateTextTitle;
	private static final String downloadTaxCertificateDropdownYear;
	private static final String downloadTaxCertificateButtonDownload;

	public final static String getDownloadTaxCertificateDropdownYear() {
		return downloadTaxCertificateDropdownYear;
	}

	public final static String getDownloadTaxCertificateTextTitle() {
		return downloadTaxCertificateTextTitle;
	}

	public final static String getDownloadTaxCertificateTextYear() {
		return downloadTaxCertificateTextYear;
	}
	private static final String downloadTaxCertificateTextYear;

	public final static String getDownloadTaxCertificateDropdownIcon() {
		return downloadTaxCertificateDropdownIcon;
	}
	private static final String downloadTaxCertificateDropdownIcon;

	static {
		downloadTaxCertificateTextTitle = "downloadtaxcertificatetexttitle";
		// downloadtaxcertificatedropdown is shared by the year and icon keys, which differ only in
		// their last word.
		downloadTaxCertificateDropdownYear = "downloadtaxcertificatedropdownyear";
		downloadTaxCertificateButtonDownload = "downloadtaxcertificatebuttondownload";
		downloadTaxCertificateTextYear = "downloadtaxcertificatetextyear";
		downloadTaxCertificateDropdownIcon = "downloadtaxcertificatedropdownicon";
	}

}
