package wellato.tianyu.com.cmaactivityapp.ui.model;

import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiRankingModel;

/**
 * 排行: one ranking row (Name, Num), the same as ApiRankingModel.
 */
public class RankModel extends ApiRankingModel {
}
