/*
 * Once the code table reports ready, re-enables requests on the shared manager and asks it again
 * for page type "C".
 */
package app.market.option;

/**
 * 码表加载回调
 */
class CodeTableLoadCallback implements MabiaoManager.MabiaoCallback {

    private final MabiaoManager marketBase;

    CodeTableLoadCallback(MabiaoManager base) {
        this.marketBase = base;
    }

    @Override
    public void onReady() {
        marketBase.requestAllowed = true;
        marketBase.requestPageType("C", false);
    }
}
