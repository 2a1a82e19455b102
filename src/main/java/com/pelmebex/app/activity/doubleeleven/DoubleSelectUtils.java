/*
 * Maps an integer status to one dialog from DoubleDialogUtil.Builder and wires its buttons to
 * start PromotionNewActivity with a PROMOTION_SYSNO extra, start MyAccountNoCommentActivity or
 * CheckInSevenDaysActivity, or share a link through CommonShareUtil. Each call to select first
 * replaces the static builder, bundle and share helper and rereads the cached flag, then one
 * switch branch sets its listeners and shows the dialog from builder.create with a layout number.
 * The listeners read those static fields only when clicked. One branch also sends a sign request
 * through userSign, which runs DoubleElevenService.userSign inside a MyAsyncTask.
 */
package com.pelmebex.app.activity.doubleeleven;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pelmebex.app.activity.myaccount.MyAccountNoCommentActivity;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.DoubleDialogUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * Holds only static state and static methods, so every caller of select shares the same builder,
 * bundle, share helper and flag.
 */
public class DoubleSelectUtils {
    private static CheckInSevenDaysActivity checkSave;
    /**
     * Key read from MySharedCache in select; a stored true makes the share buttons of statuses 8,
     * 9, 13, 14 and 16 use ShareUtil.GetPastUrl() instead of GetFriendUrl(token), and a missing
     * entry counts as false.
     */
    public final static String SELECT_DIALOG_KEY = "SELECT_DIALOG_VALUE";

    /**
     * Extras for the next activity, created fresh in each select call and shared by both buttons
     * of that dialog; a button writes PROMOTION_SYSNO just before it redirects, so the last putInt
     * wins.
     */
    private static Bundle bundle = null;
    /**
     * Copy of the SELECT_DIALOG_KEY cache value taken when select runs; a click uses whatever
     * value the latest select call stored, not a fresh cache read.
     */
    private static boolean flags = false;
    /**
     * Replaced on every select call, so listeners and create always refer to the builder of the
     * latest dialog.
     */
    private static DoubleDialogUtil.Builder builder;
    /**
     * Share helper built from the context of the latest select call and used by every share
     * listener at click time.
     */
    private static CommonShareUtil mWXShareUtil;


    /**
     * Shows the dialog for status and returns straight away; nothing happens until the user taps a
     * button. Statuses 1 to 21 each show a dialog, and token is captured by the share listeners
     * for ShareUtil.GetFriendUrl.
     */
    public static void select(final Context mContext, int status, String token) {

        if (checkSave == null) {
            checkSave = new CheckInSevenDaysActivity();
        }
        // Reads the flag once per call, with false when the key is absent, so a cache change made
        // while a dialog is open takes effect only on the next select.
        flags = MySharedCache.get(SELECT_DIALOG_KEY, false);
        // The builder gets both the context and the status, and the layout number is chosen
        // separately in create below.
        builder = new DoubleDialogUtil.Builder(mContext, status);
        // A new Bundle each call keeps an earlier dialog's PROMOTION_SYSNO out of this one, though
        // an earlier open dialog now shares this new bundle through the static field.
        bundle = new Bundle();
        // Built before the switch even though only the share branches use it, so it is ready
        // whatever status arrives.
        mWXShareUtil = new CommonShareUtil(mContext);
        // each status shows its own dialog layout; the buttons open a promotion, a page or a share
        switch (status) {
            // Example: status 1 sets only a positive button, shows layout 6, and a tap puts 1754
            // under PROMOTION_SYSNO and opens PromotionNewActivity.
            case 1:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The key must be written before the redirect, because the bundle is
                        // handed to IntentUtil at that moment.
                        bundle.putInt("PROMOTION_SYSNO", 1754);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        // Dismissed after the redirect call so the dialog closes once the next
                        // screen has been requested.
                        dialog.dismiss();
                    }
                });
                // The status number and the layout number differ; status 1 uses layout 6, status 3
                // uses layout 1.
                builder.create(6).show();
                break;
            case 2:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        bundle.putInt("PROMOTION_SYSNO", 1755);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        dialog.dismiss();
                    }
                });
                builder.create(7).show();
                break;
            case 3:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        bundle.putInt("PROMOTION_SYSNO", 1756);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        dialog.dismiss();
                    }
                });
                // Status 3 and status 10 both open promotion 1756 but show different layouts, 1
                // and 9.
                builder.create(1).show();
                break;
            // Status 4 sends the user to MyAccountNoCommentActivity without a bundle, so nothing
            // is written into PROMOTION_SYSNO.
            case 4:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.redirectToNextActivity(mContext, MyAccountNoCommentActivity.class);
                        dialog.dismiss();
                    }
                });
                builder.create(2).show();
                break;
            case 5:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        bundle.putInt("PROMOTION_SYSNO", 1757);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        dialog.dismiss();
                    }
                });
                builder.create(3).show();
                break;

            case 6:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Title and text are the same literals in every share branch; changing one
                        // branch alone makes the shares differ.
                        String webShareTitle = "连续7日签到，抽2000元跨境通购物卡！！";
                        String shareText = "双11别逼我买，你们这些，1折、红包、免单100位、单反，呜呜···";


                        // Status 6 always shares GetFriendUrl(token) and ignores the cached flag,
                        // unlike statuses 8, 9, 13, 14 and 16.
                        mWXShareUtil.shareLink(ShareUtil.GetFriendUrl(token), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));
                        dialog.dismiss();
                    }
                });
                builder.create(4).show();

                break;
            case 7:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        bundle.putInt("PROMOTION_SYSNO", 1760);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        dialog.dismiss();
                    }
                });
                builder.create(5).show();

                break;
            // Status 8 sets two buttons: the negative one opens promotion 1754, and the positive
            // one shares a link chosen by the cached flag.
            case 8:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        bundle.putInt("PROMOTION_SYSNO", 1754);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        dialog.dismiss();
                    }
                })
                        .setPositiveButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String webShareTitle = "连续7日签到，抽2000元跨境通购物卡！！";
                                String shareText = "双11别逼我买，你们这些，1折、红包、免单100位、单反，呜呜···";

                                // With the flag true the link comes from GetPastUrl() and token is
                                // not used; with false it is built from token.
                                if (flags) {
                                    mWXShareUtil.shareLink(ShareUtil.GetPastUrl(), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));
                                } else {
                                    mWXShareUtil.shareLink(ShareUtil.GetFriendUrl(token), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));

                                }


                                dialog.dismiss();
                            }
                        });
                // Layout 12 must provide both a negative and a positive button for both listeners
                // here to be reachable.
                builder.create(12).show();


                break;
            // Status 9 sets just the share button and uses the same flag choice as status 8, on
            // layout 8.
            case 9:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String webShareTitle = "连续7日签到，抽2000元跨境通购物卡！！";
                        String shareText = "双11别逼我买，你们这些，1折、红包、免单100位、单反，呜呜···";

                        if (flags) {
                            mWXShareUtil.shareLink(ShareUtil.GetPastUrl(), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));
                        } else {
                            mWXShareUtil.shareLink(ShareUtil.GetFriendUrl(token), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));

                        }

                        dialog.dismiss();
                    }
                });
                builder.create(8).show();

                break;
            case 10:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same promotion as status 3, reached through a different layout.
                        bundle.putInt("PROMOTION_SYSNO", 1756);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        dialog.dismiss();
                    }
                });
                builder.create(9).show();
                break;
            // Status 11 and status 18 set the same two actions, the account page on the negative
            // button and promotion 1773 on the positive one, and both show layout 10, so they
            // behave the same.
            case 11:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.redirectToNextActivity(mContext, MyAccountNoCommentActivity.class);
                        dialog.dismiss();
                    }
                })
                        .setPositiveButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bundle.putInt("PROMOTION_SYSNO", 1773);
                                IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                                dialog.dismiss();
                            }
                        });
                // Layout 10 is shared with status 18.
                builder.create(10).show();
                break;
            // Status 12 sets only a negative button, which opens promotion 1757 and then records a
            // sign through userSign.
            case 12:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bundle.putInt("PROMOTION_SYSNO", 1757);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        // The sign request starts after the redirect has been requested and before
                        // the dialog is dismissed; its result does not change what this listener
                        // does.
                        userSign(mContext, 1, "2016-11-09");
                        dialog.dismiss();
                    }
                });
                // Layout 19 is used by status 12 alone.
                builder.create(19).show();
                break;
            // Status 13 shares through the negative button, picking the link with the cached flag
            // as status 8 does, on layout 20.
            case 13:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String webShareTitle = "连续7日签到，抽2000元跨境通购物卡！！";
                        String shareText = "双11别逼我买，你们这些，1折、红包、免单100位、单反，呜呜···";

                        if (flags) {
                            mWXShareUtil.shareLink(ShareUtil.GetPastUrl(), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));
                        } else {
                            mWXShareUtil.shareLink(ShareUtil.GetFriendUrl(token), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));

                        }


                        dialog.dismiss();
                    }
                });
                builder.create(20).show();
                break;


            // Status 14 puts the same flag-chosen share on the positive button with layout 15.
            case 14:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String webShareTitle = "连续7日签到，抽2000元跨境通购物卡！！";
                        String shareText = "双11别逼我买，你们这些，1折、红包、免单100位、单反，呜呜···";

                        if (flags) {
                            mWXShareUtil.shareLink(ShareUtil.GetPastUrl(), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));
                        } else {
                            mWXShareUtil.shareLink(ShareUtil.GetFriendUrl(token), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));

                        }

                        dialog.dismiss();

                    }
                });
                builder.create(15).show();
                break;
            // Status 15 pairs the check-in page on the negative button with promotion 1754 on the
            // positive one, on layout 16.
            case 15:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens CheckInSevenDaysActivity with no bundle, so any PROMOTION_SYSNO
                        // written earlier is not passed here.
                        IntentUtil.redirectToNextActivity(mContext, CheckInSevenDaysActivity.class);
                        dialog.dismiss();
                    }
                }).setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bundle.putInt("PROMOTION_SYSNO", 1754);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);


                        dialog.dismiss();
                    }
                });

                builder.create(16).show();
                break;
            // Status 16 combines the flag-chosen share on the negative button with promotion 1755
            // on the positive one, on layout 17.
            case 16:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String webShareTitle = "连续7日签到，抽2000元跨境通购物卡！！";
                        String shareText = "双11别逼我买，你们这些，1折、红包、免单100位、单反，呜呜···";

                        if (flags) {
                            mWXShareUtil.shareLink(ShareUtil.GetPastUrl(), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));
                        } else {
                            mWXShareUtil.shareLink(ShareUtil.GetFriendUrl(token), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));

                        }
                        dialog.dismiss();

                    }
                }).setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bundle.putInt("PROMOTION_SYSNO", 1755);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);


                        dialog.dismiss();
                    }
                });

                builder.create(17).show();
                break;
            // Status 17 sets only a positive button leading to the check-in page, on layout 13.
            case 17:
                builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.redirectToNextActivity(mContext, CheckInSevenDaysActivity.class);
                        dialog.dismiss();
                    }
                });
                builder.create(13).show();
                break;
            // Same two actions and layout as status 11.
            case 18:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.redirectToNextActivity(mContext, MyAccountNoCommentActivity.class);
                        dialog.dismiss();
                    }
                }).setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bundle.putInt("PROMOTION_SYSNO", 1773);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        dialog.dismiss();
                    }
                });
                builder.create(10).show();
                break;
            // Status 19 opens promotion 1757 from the negative button, while its positive button
            // only closes the dialog.
            case 19:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bundle.putInt("PROMOTION_SYSNO", 1757);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                        dialog.dismiss();
                    }
                }).setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(14).show();
                break;
            // Status 20 shares GetFriendUrl(token) without checking the cached flag and opens
            // promotion 1759 from the positive button, on layout 11.
            case 20:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String webShareTitle = "连续7日签到，抽2000元跨境通购物卡！！";
                        String shareText = "双11别逼我买，你们这些，1折、红包、免单100位、单反，呜呜···";

                        mWXShareUtil.shareLink(ShareUtil.GetFriendUrl(token), webShareTitle, shareText, ShareUtil.getqiandaoBitmap(mContext), ShareUtil.getUrlAddres(mContext));

                        dialog.dismiss();
                    }
                }).setPositiveButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        bundle.putInt("PROMOTION_SYSNO", 1759);
                        IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);


                        dialog.dismiss();
                    }
                });

                builder.create(11).show();
                break;
            // Status 21 pairs the check-in page on the negative button with promotion 1760 on the
            // positive one, on layout 18.
            case 21:
                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        IntentUtil.redirectToNextActivity(mContext, CheckInSevenDaysActivity.class);
                        dialog.dismiss();
                    }
                })
                        .setPositiveButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bundle.putInt("PROMOTION_SYSNO", 1760);
                                IntentUtil.redirectToNextActivity(mContext, PromotionNewActivity.class, bundle);
                                dialog.dismiss();
                            }
                        });
                builder.create(18).show();
                break;
            // A status outside 1 to 21 shows no dialog, but the static fields above have already
            // been replaced.
            default:
                break;
        }
    }


    /**
     * Sends a sign record for status and signedDate through a MyAsyncTask bound to contexts; it
     * returns as soon as executeTask is called, and the caller gets no result back.
     */
    private static void userSign(final Context  contexts, final int status, final String signedDate) {
        new MyAsyncTask<ResultData<String>>(contexts) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {

                // A new DoubleElevenService is built for each request, and status and signedDate
                // are passed through unchanged; any exception declared here is left for
                // MyAsyncTask to handle.
                return new DoubleElevenService().userSign(status, signedDate);
            }

            // Receives the ResultData returned by callService once MyAsyncTask has finished the
            // call.
            @Override

            public void onLoaded(ResultData<String> result) throws Exception {

                if (result.isSuccess()) {

                }
            }

        }.executeTask();
    }


}
