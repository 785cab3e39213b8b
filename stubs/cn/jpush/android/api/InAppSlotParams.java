// Stand-in for the JPush Android SDK's InAppSlotParams: the parameters of an in-app message pull.
package cn.jpush.android.api;

public class InAppSlotParams {
    private int sequence;
    private String adSlot;
    private String adEvent;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final InAppSlotParams params = new InAppSlotParams();

        public Builder setSequence(int sequence) {
            params.sequence = sequence;
            return this;
        }

        public Builder setAdSlot(String adSlot) {
            params.adSlot = adSlot;
            return this;
        }

        public Builder setAdEvent(String adEvent) {
            params.adEvent = adEvent;
            return this;
        }

        public InAppSlotParams build() {
            return params;
        }
    }
}
