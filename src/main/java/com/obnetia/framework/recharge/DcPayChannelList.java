/*
 * Keeps the server's payment channel list in static state and fills pay-channel rows from it.
 * setServerPayList must run first. It creates the icon cache, rebuilds allChannelList as copies of
 * the given entries numbered by position, and rebuilds payList from the original entries.
 * getPayInfo maps a row index in payList to the matching copy in allChannelList by pay key.
 * setPayChannelShow writes that copy into a DcPayViewHolder and loads the icon either from its URI
 * or by downloading it through IconUrlCache and decoding it in ImageLoadTask.
 */
package com.obnetia.framework.recharge;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.downicon.IconUrlCache;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class DcPayChannelList {
    /**
     * Holds the copies made by initPaylist; each copy's id is its position in the source list, and
     * its iconUri starts as null.
     */
    public static ArrayList allChannelList;
    private static String iconUrl;
    private static IconUrlCache iconUrlCache;
    /**
     * Stays null until setServerPayList receives a non-empty list, so getPayInfo throws
     * NullPointerException if called before that.
     */
    private static ArrayList payList;

    static {
        DcPayChannelList.allChannelList = null;
        // Read once when the class loads; each icon URL is this base, then the ico name, then
        // .png.
        DcPayChannelList.iconUrl = PlatformConfig.getInstance().getData("PAY_ICON_URL", "https://static.paycenter.example/gs/www/img/game_center/");
        DcPayChannelList.iconUrlCache = null;
    }

    /**
     * An index at or past the end leaves pay empty, so the result is the first copy whose pay key
     * is empty, or null; a negative index throws from get. Example: with payList [A, B], index 1
     * returns the allChannelList copy whose pay equals B's, and that copy has id 1.
     */
    public static DcPayChannelInfo getPayInfo(int index) {
        DcPayChannelInfo info = null;
        String pay = "";
        if (index < DcPayChannelList.payList.size()) {
            pay = ((DcPayChannelInfo) DcPayChannelList.payList.get(index)).pay;
        }
        for (int i = 0; i < DcPayChannelList.allChannelList.size(); ++i) {
            if (pay.equals(((DcPayChannelInfo) DcPayChannelList.allChannelList.get(i)).pay)) {
                info = (DcPayChannelInfo) DcPayChannelList.allChannelList.get(i);
                break;
            }
        }
        return info;
    }

    /**
     * Same lookup as getPayInfo, but it reads the pay key from the given list instead of payList.
     */
    public static DcPayChannelInfo getPayListInfo(ArrayList list, int index) {
        DcPayChannelInfo info = null;
        String pay = "";
        if (index < list.size()) {
            pay = ((DcPayChannelInfo) list.get(index)).pay;
        }
        for (int i = 0; i < DcPayChannelList.allChannelList.size(); ++i) {
            if (pay.equals(((DcPayChannelInfo) DcPayChannelList.allChannelList.get(i)).pay)) {
                info = (DcPayChannelInfo) DcPayChannelList.allChannelList.get(i);
                break;
            }
        }
        return info;
    }

    public static ArrayList getServerPayList() {
        return DcPayChannelList.payList;
    }

    /**
     * Always replaces allChannelList with a fresh list, and a null list gives an empty one.
     * Example: entries with ids 7 and 3 become copies with ids 0 and 1, so the ids are positions,
     * not the incoming ids.
     */
    public static void initPaylist(ArrayList list) {
        if (DcPayChannelList.allChannelList != null) {
            DcPayChannelList.allChannelList.clear();
            DcPayChannelList.allChannelList = null;
        }
        if (DcPayChannelList.allChannelList == null) {
            DcPayChannelList.allChannelList = new ArrayList();
            for (int i = 0; list != null && i < list.size(); ++i) {
                DcPayChannelInfo info = (DcPayChannelInfo) list.get(i);
                DcPayChannelList.allChannelList.add(new DcPayChannelInfo(info.pay, info.name, info.ico, i));
            }
        }
    }

    /**
     * payId is a row index into payList, not a channel id; when no entry is found, the holder is
     * left untouched.
     */
    public static void setPayChannelShow(Context context, DcPayViewHolder viewTag, int payId) {
        DcPayChannelInfo payInfo = getPayInfo(payId);
        if (payInfo != null) {
            viewTag.name.setText(payInfo.name);
            viewTag.channelId = payInfo.pay;
            viewTag.iChannelId = payInfo.id;
            if (payInfo.iconUri != null) {
                DcLogUtil.d("DcPayChannelList iconUri:" + payInfo.iconUri);
                viewTag.icon.setImageURI(payInfo.iconUri);
            } else {
                // Example: ico "abc" gives iconUrl + "abc.png".
                String url = DcPayChannelList.iconUrl + payInfo.ico + ".png";
                DcLogUtil.d("DcPayChannelList url:" + url);
                String fileName = IconUrlCache.getResourcesFileName(url);
                // With no usable file name nothing is downloaded, and the icon keeps whatever it
                // showed before.
                if (fileName != null && !"".equals(fileName)) {
                    DcPayChannelList.iconUrlCache.loadImageURI(url, fileName, "icon", "UTF-8", 93312000L, new IconUrlCache.OnUrlListener() {
                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadingNotCache() {
                            DcLogUtil.d("onDownloadingNotCache");
                        }

                        @Override
                        public void onDownloadingCancel() {
                            DcLogUtil.d("onDownloadingCancel");
                        }

                        @Override
                        public void onDownloadSuccess(Uri uri) {
                            // Decoding the downloaded image is handed to an AsyncTask, whose
                            // onPostExecute then sets the bitmap on the holder.
                            new ImageLoadTask(context, viewTag).execute(uri);
                        }

                        @Override
                        public void onDownloadFailed() {
                            DcLogUtil.d("onDownloadFailed");
                        }
                    });
                }
            }
        }
    }

    /**
     * initPaylist runs before the emptiness check. An empty or null list therefore clears
     * allChannelList but leaves the previous payList in place.
     */
    public static void setServerPayList(ArrayList list, Context context) {
        // A new cache replaces the old one on every call, even when the list turns out to be
        // empty.
        DcPayChannelList.iconUrlCache = new IconUrlCache(context);
        initPaylist(list);
        if (list != null && list.size() != 0) {
            if (DcPayChannelList.payList != null) {
                DcPayChannelList.payList.clear();
                DcPayChannelList.payList = null;
            }
            initPaylist(list);
            DcPayChannelList.payList = new ArrayList();
            // Every entry passes this check, because allChannelList was just built from the same
            // list; payList keeps the original entries, not the renumbered copies.
            for (int i = 0; i < list.size(); ++i) {
                if (DcPayChannelList.getPayListInfo(list, i) != null) {
                    DcPayChannelList.payList.add(list.get(i));
                }
            }
        }
    }

    private static class ImageLoadTask extends AsyncTask<Uri, Void, Bitmap> {
        private Context context;
        private DcPayViewHolder viewTag;

        public ImageLoadTask(Context context, DcPayViewHolder viewTag) {
            super();
            this.viewTag = viewTag;
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(Uri... images) {
            Uri url = images[0];
            Bitmap bmp = null;
            try {
                bmp = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), url);
                DcLogUtil.d("DcPayChannelList bmp:" + bmp);
                return bmp;
            } catch (FileNotFoundException e) {
                return bmp;
            } catch (IOException e) {
                return bmp;
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            this.viewTag.icon.setImageBitmap(result);
        }
    }

}
