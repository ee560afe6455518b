/*
 * Data of the replacement for the app's backend server (stubs/server): the JS-SDK package's
 * script. The app appends it to every plugin page it installs. Small helpers over the app's
 * bridge, window.plugin.
 */
window.ma = {
    /** The signed-in user: {islogin, username, phone, token, user_id, lat, lng, cityname, ...}. */
    user: function () {
        return JSON.parse(plugin.readUserInfo()).data || {};
    },
    /** Pays a bill from the wallet: the app asks for the pay password, then shows resultUrl. */
    payBill: function (sn, price, resultUrl) {
        plugin.billPay('baepay', sn, resultUrl, String(price));
    },
    /** Sets the title bar; with shareTitle, shareContent and shareUrl the share icon appears. */
    title: function (options) {
        plugin.setTitleInfo(JSON.stringify(options));
    }
};
