/*
 * Connects the game's native code to Google Play Games leaderboards through one shared static
 * GoogleApiClient, which init builds and must create before any other method is called. Each
 * request method first checks the connection; when it is down, the method starts a connect and
 * returns without queuing the request. Loaded scores are flattened into text, with fields joined
 * by commas and entries by "|", and handed to native callbacks on the GL thread. Scores submitted
 * while offline are kept in SharedPreferences and replayed from onConnected, and CallBackFalag
 * decides whether a connection outcome is reported back through loginCallback.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.plus.Plus;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RankGoogleServer {

    /**
     * Request code passed to startActivityForResult for both the single-leaderboard and
     * all-leaderboards screens.
     */
    private static final int REQUEST_LEADERBOARD = 10001;
    static GoogleApiClient mGoogleApiClient;
    /**
     * Name of the SharedPreferences file; each key is a leaderboard id mapped to the best score
     * not yet accepted by the server, where 0 means nothing is pending.
     */
    public static final String SAVE_ROOT_NODE = "solitairetripeaks_save";

    /**
     * Request code given to startResolutionForResult when a connection failure can be resolved by
     * the sign-in UI.
     */
    static int RC_SIGN_IN = 10002;
    static AppActivity context;
    static String mAccountName;
    /**
     * True while a connect or sign-in resolution is in progress; some callers check it so they do
     * not start a second connect.
     */
    static boolean is_connecting;
    /**
     * Leaderboards whose pending offline scores onConnected replays; an id must be listed here for
     * its stored score to be resubmitted.
     */
    static String[] SCORE_LEADERBOARD_ID = {

                    "CgkI8_GNxOwDEAIQAQ",

    };

    //1表示是登录排行榜，0表示主界面登录
    static int CallBackFalag = 0;

    /**
     * Implemented in native code; it receives "success" or "fail" after a sign-in started through
     * loginRankCallback.
     */
    public static native void loginCallback(String result);
    /**
     * Posts the result to the GL thread so the native callback runs on the game's render thread
     * rather than the caller's thread.
     */
    public static void LoginCallbackdo(final String result)
    {
        context.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                RankGoogleServer.loginCallback(result);
            }
        });
    }

    public static native void mySocreReturn(String str , String rank);
    /**
     * Forwards the current player's own entry, formatted as "playerId,name,iconUri,rawScore,rank",
     * to native code on the GL thread; nothing is sent before init has set context.
     */
    public static void MySocreReturn(final String leaderboard_id , final String rank)
    {
        if(context != null)
        {
            context.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RankGoogleServer.mySocreReturn(leaderboard_id , rank);
                }
            });
        }
    }
    public static native void topReturn(String str , String rank);
    /**
     * Forwards the top-scores text built by getAllPlayerScore to native code on the GL thread, or
     * drops it when context is not yet set.
     */
    public static void TopReturn(final String leaderboard_id , final String rank)
    {
        if(context == null)
        {
            return;
        }
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                RankGoogleServer.topReturn(leaderboard_id , rank);
            }
        });
    }

    public static native void mySocreCenterReturn(String str , String rank , long num);
    /**
     * Forwards the player-centred list together with the leaderboard's total score count, which is
     * -1 when getPlayerCenterScore found no matching variant.
     */
    public static void MySocreCenterReturn(String leaderboard_id,String socreReport,long socre)
    {
        if(context == null)
        {
            return;
        }
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                RankGoogleServer.mySocreCenterReturn(leaderboard_id , socreReport , socre);
            }
        });
    }

    /**
     * Submits a score, or keeps it for later when offline; imm selects a submit that reports back
     * and refreshes all three score views, and connect chooses whether an offline call may also
     * start a connection.
     */
    public static void commit(String leaderboard_id, int score , boolean imm , boolean connect)
    {
        // Offline path: only a higher score replaces the stored one, so the preferences keep the
        // best unsent score per leaderboard. For example, stored 500 and score 300 leaves 500,
        // while score 700 stores 700.
        if(!mGoogleApiClient.isConnected())
        {
            final SharedPreferences sp = context.getSharedPreferences(SAVE_ROOT_NODE, Context.MODE_PRIVATE);
            int prev_score = sp.getInt(leaderboard_id,0);
            if(score > prev_score)
            {
                sp.edit().putInt(leaderboard_id,score).commit();
            }

            // The is_connecting guard keeps repeated commits from each calling connect while one
            // attempt is still running.
            if(!is_connecting && connect)
            {
                is_connecting = true;
                CallBackFalag = 0;
                mGoogleApiClient.connect();
            }
            return;
        }

        if(imm) {
            Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, leaderboard_id, score).setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
                @Override
                public void onResult(Leaderboards.SubmitScoreResult scoreResult) {
                    Log.e("---onResult>", "submitScoreImmediate onResult");
                    ScoreSubmissionData sc = scoreResult.getScoreData();
                    if (null != sc) {
                        // The server has the score, so an offline best it covers is no longer kept.
                        SharedPreferences sp = context.getSharedPreferences(SAVE_ROOT_NODE, Context.MODE_PRIVATE);
                        // A stored score higher than the one just accepted is kept for a later
                        // replay. For example, stored 700 and submitted 500 leaves 700, while
                        // stored 500 and submitted 500 resets the entry to 0.
                        if (sp.getInt(leaderboard_id, 0) <= score) {
                            sp.edit().putInt(leaderboard_id, 0).commit();
                        }
                        String leaderboardId = sc.getLeaderboardId();
                        // After an accepted submit, the own score, the player-centred list and the
                        // top list are all reloaded so native code receives fresh rankings.
                        getMyScore(leaderboardId);
                        getPlayerCenterScore(leaderboardId);
                        getAllPlayerScore(leaderboardId);
                    }
                }
            });
        }
        else
        {
            // Fire-and-forget submit with no result callback, so the stored offline score is left
            // untouched on this path.
            Games.Leaderboards.submitScore(mGoogleApiClient, leaderboard_id, score);
        }
    }

    public static void disconnect()
    {
        if(null != mGoogleApiClient)
        {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Opens the all-leaderboards screen when connected; otherwise it only starts a connect, and
     * the caller must call again once connected.
     */
    public static void getAllLeaderboards()
    {
        if(!mGoogleApiClient.isConnected())
        {
            CallBackFalag = 0;
            mGoogleApiClient.connect();
            return;
        }

        context.startActivityForResult(
                Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),REQUEST_LEADERBOARD);
    }

    /**
     * Loads up to 10 all-time public top scores. Each entry becomes
     * "playerId,name,iconUri,rawScore,rank", and entries are joined by "|", so two entries read
     * "a,A,u1,900,1|b,B,u2,800,2".
     */
    public static void getAllPlayerScore(final String leaderboard_id)
    {
        if(!mGoogleApiClient.isConnected())
        {
            CallBackFalag = 0;
            mGoogleApiClient.connect();
            return;
        }

        // This path calls connect without checking is_connecting, unlike commit and
        // showLeaderboards.
        Games.Leaderboards.loadTopScores(mGoogleApiClient, leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                Log.e("---onResult>", "getAllPlayerScore onResult");
                LeaderboardScoreBuffer sc = scoresResult.getScores();
                if (null != sc) {
                    String rankStr = "";
                    for(LeaderboardScore s : sc)
                    {
                        String s1 = s.getScoreHolder().getPlayerId() + ",";
                        String s2 = s.getScoreHolderDisplayName() + ",";
                        String s3 = s.getScoreHolderIconImageUri() + ",";
                        String s4 = String.valueOf(s.getRawScore()) + ",";
                        String s5 = String.valueOf(s.getRank());
                        String ir = s1+s2+s3+s4+s5;
                        // The first entry is taken as is, and every later one is prefixed with
                        // "|", so the text has no leading or trailing separator.
                        if(rankStr == "")
                        {
                            rankStr = ir;
                        }
                        else
                        {
                            rankStr +="|";
                            rankStr +=ir;
                        }

                        // Cache the player's icon as a PNG in the writable path
                        ImageManager im=ImageManager.create(context);
                        // The icon arrives in a later listener call, so native code may receive
                        // the list before the PNG files are written. The file name is the last
                        // path segment of the icon URI plus ".png", so a URI ending in "/abc" is
                        // saved as "<writable path>/abc.png".
                        im.loadImage(new ImageManager.OnImageLoadedListener() {
                            @Override
                            public void onImageLoaded(Uri uri, Drawable drawable, boolean b) {
                                Bitmap bitmap = FileUtil.drawableToBitmap(drawable);
                                String svr= Cocos2dxHelper.getCocos2dxWritablePath();
                                String[] imageName=uri.toString().split("/");
                                if (imageName.length>0){
                                    svr+="/"+imageName[imageName.length-1]+".png";
                                    FileUtil.saveImage(bitmap,svr);
                                }
                            }
                        },s.getScoreHolderIconImageUri());
                    }
                    // The buffer is released only after every entry has been read into strings.
                    sc.release();
                    Log.e("rankStr = ", rankStr);
                    TopReturn(leaderboard_id, rankStr);
                }
            }
        });
    }

    //获取其他用户的中央分数
    public static void getPlayerCenterScore(final String leaderboard_id)
    {
        if(!mGoogleApiClient.isConnected())
        {
            if(!is_connecting) {
                is_connecting = true;
                CallBackFalag = 0;
                mGoogleApiClient.connect();
            }
            return;
        }


        // Requests up to 25 all-time public scores around the current player, with the final true
        // forcing a reload from the server instead of cached data.
        Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 25, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult scoresResult) {
                Log.e("---onResult>", "getAllPlayerScore onResult");
                LeaderboardScoreBuffer sc = scoresResult.getScores();
                if (null != sc) {
                    Leaderboard m = scoresResult.getLeaderboard();
                    // The total number of scores is taken from the first variant that has player
                    // info and the all-time span; it stays -1 if no variant matches.
                    int num = -1;
                    for(LeaderboardVariant v:m.getVariants())
                    {
                        if(v.hasPlayerInfo() && v.getTimeSpan() == LeaderboardVariant.TIME_SPAN_ALL_TIME)
                        {
                            num = v.getNumScores();
                            break;
                        }
                    }
                    String rankStr = "";
                    for(LeaderboardScore s : sc)
                    {
                        String s1 = s.getScoreHolder().getPlayerId() + ",";
                        String s2 = s.getScoreHolderDisplayName() + ",";
                        String s3 = s.getScoreHolderIconImageUri() + ",";
                        String s4 = String.valueOf(s.getRawScore()) + ",";
                        String s5 = String.valueOf(s.getRank());
                        String ir = s1+s2+s3+s4+s5;
                        if(rankStr == "")
                        {
                            rankStr = ir;
                        }
                        else
                        {
                            rankStr +="|";
                            rankStr +=ir;
                        }
                    }
                    sc.release();
                    // Uses the same comma and "|" entry format as getAllPlayerScore, with num
                    // added as a third value.
                    MySocreCenterReturn(leaderboard_id, rankStr, num);
                }
            }
        });
    }

    /**
     * Returns false only when not connected; true means the load was requested, not that players
     * were found, and the loaded buffer is released without anything being sent to native code.
     */
    public static boolean getConnectedPlayers()
    {
        if(!mGoogleApiClient.isConnected())
        {
            return false;
        }

        Games.Players.loadConnectedPlayers(mGoogleApiClient, false)
                .setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
                    @Override
                    public void onResult(Players.LoadPlayersResult playersResult) {
                       PlayerBuffer pb =  playersResult.getPlayers();
                        for(Player p : pb)
                        {
                        }
                        pb.release();
                    }
                });
        return true;
    }


    /**
     * Loads the current player's all-time public score. When the result has no score, as for a
     * player with no entry, no callback reaches native code.
     */
    public static void getMyScore(final String leaderboard_id)
    {
        if(!mGoogleApiClient.isConnected())
        {
            CallBackFalag = 0;
            mGoogleApiClient.connect();
            return;
        }

        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult leaderboardScoreResult) {
                LeaderboardScore sc = leaderboardScoreResult.getScore();
                if (null != sc) {

                    String s1 = sc.getScoreHolder().getPlayerId() + ",";
                    String s2 = sc.getScoreHolderDisplayName() + ",";
                    String s3 = sc.getScoreHolderIconImageUri() + ",";
                    String s4 = String.valueOf(sc.getRawScore()) + ",";
                    String s5 = String.valueOf(sc.getRank());
                    String ir = s1+s2+s3+s4+s5;

                    // Cache the player's icon as a PNG in the writable path
                    ImageManager im=ImageManager.create(context);
                    // Same icon caching as getAllPlayerScore, and it may likewise finish after
                    // MySocreReturn has already delivered the entry.
                    im.loadImage(new ImageManager.OnImageLoadedListener() {
                        @Override
                        public void onImageLoaded(Uri uri, Drawable drawable, boolean b) {
                            Bitmap bitmap = FileUtil.drawableToBitmap(drawable);
                            String svr= Cocos2dxHelper.getCocos2dxWritablePath();
                            String[] imageName=uri.toString().split("/");
                            if (imageName.length>0){
                                svr+="/"+imageName[imageName.length-1]+".png";
                                FileUtil.saveImage(bitmap,svr);
                            }
                        }
                    },sc.getScoreHolderIconImageUri());
                    MySocreReturn(leaderboard_id, ir);
                }
            }
        });
    }

    /**
     * Resetting CallBackFalag to 0 means a connect started here reports nothing to native code,
     * since onConnected and onConnectionFailed only call back when the flag is 1.
     */
    public static void login()
    {
        CallBackFalag = 0;
        if(!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
            is_connecting = true;
        }
    }

    /**
     * Asks for a sign-in whose outcome is reported through loginCallback; if the client is already
     * connected, nothing is reported and the flag is left unchanged.
     */
    public static void loginRankCallback()
    {
        if(!mGoogleApiClient.isConnected()) {
            CallBackFalag = 1;
            mGoogleApiClient.connect();
            is_connecting = true;
        }
    }

    public static boolean islogin()
    {
        return mGoogleApiClient.isConnected();
    }

    /**
     * Lets the activity update the in-progress flag, for example around the sign-in resolution
     * started with RC_SIGN_IN.
     */
    public static void setIsConnecting(boolean val)
    {
        is_connecting = val;
    }

    /**
     * Shows one leaderboard's screen when connected; otherwise it starts at most one connect, and
     * the screen is not opened automatically once that connect succeeds.
     */
    public static void showLeaderboards(final String leaderboard_id)
    {
        if(mGoogleApiClient.isConnected())
        {

            context.startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboard_id),REQUEST_LEADERBOARD);

        } else {
            if(!is_connecting) {
                is_connecting = true;
                CallBackFalag = 0;
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Must run before any other method, because every other method except disconnect dereferences
     * mGoogleApiClient without a null check.
     */
    public static void init(final AppActivity activity)
    {
        is_connecting = false;
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {

                        is_connecting = false;

                        // The activity parameter is used here instead of context, although context
                        // is set by the end of init, before any connection can start.
                        final SharedPreferences sp = activity.getSharedPreferences(SAVE_ROOT_NODE, Context.MODE_PRIVATE);

                        // Submit scores that were saved while offline
                        for(int i =0;i<SCORE_LEADERBOARD_ID.length;i++)
                        {
                            // Only positive stored scores are replayed, so an entry reset to 0
                            // after an accepted submit is skipped.
                            int score = sp.getInt(SCORE_LEADERBOARD_ID[i],0);
                            if (score > 0)
                            {
                                // connect=false keeps the replay from starting another connection.
                                // The client is already connected here, so commit takes its submit
                                // branch.
                                // The stored best is cleared once the immediate submit succeeds,
                                // so a failed submit is retried on the next connect.
                                commit(SCORE_LEADERBOARD_ID[i], score, true,false);
                            }
                        }
                        //从分排行榜进入的登录排行榜
                        if(CallBackFalag == 1) {
                            CallBackFalag = 0;
                            LoginCallbackdo("success");
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        is_connecting = false;
                        mGoogleApiClient.connect();
                        is_connecting = true;
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        is_connecting = false;
                        // A resolvable failure hands off to the sign-in UI, and the fail callback
                        // below is skipped.
                        if(connectionResult.hasResolution()) {
                            try {
                                connectionResult.startResolutionForResult(activity, RC_SIGN_IN);
                                is_connecting = true;
                                // The activity reconnects once the sign-in UI returns, and that
                                // result is the one reported.
                                return;
                            } catch (IntentSender.SendIntentException e) {
                                // If the sign-in UI cannot be launched, the code retries connect
                                // and then falls through, so the toast check and the fail callback
                                // below still run.
                                is_connecting = true;
                                mGoogleApiClient.connect();
                            }
                        }
                        // Error code 1 shows a short toast to the user.
                        if(connectionResult.getErrorCode() == 1){
                            Toast.makeText(activity,"This device is not installed google server",Toast.LENGTH_SHORT).show();
                        }

                        //尝试登陆失败
                        if(CallBackFalag == 1) {
                            CallBackFalag = 0;
                            LoginCallbackdo("fail");
                        }
                    }
                })
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_APPFOLDER)
                .build();

        // The client is built before context is assigned, which is harmless because no connection
        // starts until a later call such as login.
        context = activity;
    }
}
