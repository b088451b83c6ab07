/*
 * Holds one fund entry as fields with getters but no setters, so only code in this package or
 * reflection can fill them. Amounts are doubles shown through two-decimal formatters, and the type
 * maps to a display string resource. The team and score fields describe the match an entry may
 * belong to, and feeList holds the ModelFee record for each payer.
 */
package com.code.space.ss.dralatro.model.base;

import com.code.space.ss.dralatro.R;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * One entry of a team's funds. Even types are income (0 is a fee collected from the players, with
 * done/undone counts and a due amount), odd types are expenses; an expense may name its match.
 */
public class ModelFund {
    int id;
    /**
     * Type codes 0 to 6 and 100 each have their own string; every other code shares the
     * fund_type_101 label.
     */
    int type;
    String description;
    String fundDesc;
    double amount;
    /**
     * due is formatted by getFormatDue with the same two-decimal rule as amount.
     */
    double due;
    /**
     * average has no formatter; getAverage returns the raw double.
     */
    double average;
    Date date;
    int done;
    int undone;
    int matchId;
    List<ModelFee> feeList;
    String teamAName;
    String teamBName;
    String teamAImage;
    String teamBImage;
    int teamAScore;
    int teamBScore;
    /**
     * An int code rather than a boolean, and nothing here checks its range.
     */
    int isScoreEntered;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * The string resource that names the type.
     */
    public int getTypeString() {
        // Unknown codes, including negatives and 101 itself, all return fund_type_101; for
        // example, type 7 shows that label.
        switch (type) {
            case 0:
                return R.string.fund_type_fee;
            case 1:
                return R.string.fund_type_1;
            case 2:
                return R.string.fund_type_2;
            case 3:
                return R.string.fund_type_3;
            case 4:
                return R.string.fund_type_4;
            case 5:
                return R.string.fund_type_5;
            case 6:
                return R.string.fund_type_6;
            case 100:
                return R.string.fund_type_100;
            default:
                return R.string.fund_type_101;
        }
    }

    public String getDescription() {
        return description;
    }

    public String getFundDesc() {
        return fundDesc;
    }

    public String getFormatAmount() {
        // Rounds to at most two decimals with no trailing zeros, e.g. 7.0 gives "7" and 3.456
        // gives "3.46".
        return new DecimalFormat("0.##").format(amount);
    }

    public String getFormatDue() {
        return new DecimalFormat("0.##").format(due);
    }

    public double getAverage() {
        return average;
    }

    public Date getDate() {
        return date;
    }

    public int getDone() {
        return done;
    }

    public int getUndone() {
        return undone;
    }

    public int getMatchId() {
        return matchId;
    }

    public List<ModelFee> getFeeList() {
        return feeList;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public String getTeamAImage() {
        return teamAImage;
    }

    public String getTeamBImage() {
        return teamBImage;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public int getIsScoreEntered() {
        return isScoreEntered;
    }
}
