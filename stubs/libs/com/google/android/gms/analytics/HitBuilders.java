// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics, not on Maven
// Central): HitBuilders. Each builder collects its fields into a plain map: "hitType", then
// "category", "action", "label", "value", "network", "target", "variable", "description",
// "transactionId", ... and custom dimensions as "cd1", "cd2", ...
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class HitBuilder<T extends HitBuilder<T>> {

		private final Map<String, String> mFields = new HashMap<String, String>();

		HitBuilder(String hitType) {
			// Keys are plain names here; the library stores measurement protocol parameters such
			// as "&t" for the hit type.
			mFields.put("hitType", hitType);
		}

		@SuppressWarnings("unchecked")
		T set(String name, String value) {
			mFields.put(name, value);
			return (T) this;
		}

		public T setCustomDimension(int index, String dimension) {
			// The library uses "&cd" plus the index; here index 2 gives "cd2".
			return set("cd" + index, dimension);
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(mFields);
		}
	}

	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
		public AppViewBuilder() {
			super("screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			// Stored as "category"; the library uses "&ec", and likewise "&ea", "&el" and "&ev"
			// for the setters below.
			return set("category", category);
		}

		public EventBuilder setAction(String action) {
			return set("action", action);
		}

		public EventBuilder setLabel(String label) {
			return set("label", label);
		}

		public EventBuilder setValue(long value) {
			return set("value", String.valueOf(value));
		}
	}

	public static class SocialBuilder extends HitBuilder<SocialBuilder> {
		public SocialBuilder() {
			super("social");
		}

		public SocialBuilder setNetwork(String network) {
			return set("network", network);
		}

		public SocialBuilder setAction(String action) {
			return set("action", action);
		}

		public SocialBuilder setTarget(String target) {
			return set("target", target);
		}
	}

	public static class TimingBuilder extends HitBuilder<TimingBuilder> {
		public TimingBuilder() {
			super("timing");
		}

		public TimingBuilder setCategory(String category) {
			return set("category", category);
		}

		public TimingBuilder setVariable(String variable) {
			return set("variable", variable);
		}

		public TimingBuilder setLabel(String label) {
			return set("label", label);
		}

		public TimingBuilder setValue(long value) {
			return set("value", String.valueOf(value));
		}
	}

	public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {
		public TransactionBuilder() {
			super("transaction");
		}

		public TransactionBuilder setTransactionId(String id) {
			// The library stores this as "&ti".
			return set("transactionId", id);
		}

		public TransactionBuilder setAffiliation(String affiliation) {
			return set("affiliation", affiliation);
		}

		public TransactionBuilder setRevenue(double revenue) {
			return set("revenue", String.valueOf(revenue));
		}

		public TransactionBuilder setTax(double tax) {
			return set("tax", String.valueOf(tax));
		}

		public TransactionBuilder setShipping(double shipping) {
			return set("shipping", String.valueOf(shipping));
		}

		public TransactionBuilder setCurrencyCode(String currencyCode) {
			return set("currencyCode", currencyCode);
		}
	}

	public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
		public ExceptionBuilder() {
			super("exception");
		}

		public ExceptionBuilder setDescription(String description) {
			return set("description", description);
		}

		public ExceptionBuilder setFatal(boolean fatal) {
			return set("fatal", String.valueOf(fatal));
		}
	}
}
