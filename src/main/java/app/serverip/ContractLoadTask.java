/*
 * Builds two lookup maps in ContractCache from the loaded market list: trade name to the market
 * ids that carry it, and market id to its varieties. doInBackground walks every MarketTradeInfo
 * and appends to both maps while skipping duplicates. It returns true only when both maps end
 * non-empty, and otherwise logs which one is empty. onPostExecute logs success only for a true
 * result. The maps are only added to and never cleared here, so a later run keeps earlier entries.
 */
package app.serverip;

import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;

import app.common.log.AppLogger;

import java.util.ArrayList;

/**
 * 读取市场货物号Info信息
 */
final class ContractLoadTask extends ParallelTask
{
    @Override
    protected Object doInBackground(final Object... params)
    {
        // Entries merge in list order; a trade name found in several markets collects all their
        // ids, e.g. markets 1 and 2 both listing trade X give X → [1, 2].
        for (final MarketTradeInfo info : ContractCache.marketList)
        {
            if (ContractCache.marketBreedNames.containsKey(info.tradeName))
            {

                ArrayList<String> setInfoBreedJsons = ContractCache.marketBreedNames.get(info.tradeName);

                boolean existTemp = false;

                //列表中已存在该市场号则不处理，没有的话加入列表
                for (int i = 0; i < setInfoBreedJsons.size(); i++)
                {
                    // Ids are compared with equals, so a market id listed twice under one trade
                    // name is stored once.
                    if (info.marketId.equals(setInfoBreedJsons.get(i)))
                    {
                        existTemp = true;
                        break;
                    }


                }
                if (!existTemp)
                {
                    setInfoBreedJsons.add(info.marketId);
                    ContractCache.marketBreedNames.put(info.tradeName, setInfoBreedJsons);
                }
            }
            else
            {
                ArrayList<String> setInfoBreedJsons = new ArrayList<String>();

                setInfoBreedJsons.add(info.marketId);
                ContractCache.marketBreedNames.put(info.tradeName, setInfoBreedJsons);
            }


            //按市场记录品种
            if (!ContractCache.hiddenVarietiesByMarket.containsKey(info.marketId))
            {
                //temp不包含market 加入数据
                ArrayList<HideVarietyJson> HideVarietyJsons = new ArrayList<HideVarietyJson>();

                // A market seen for the first time takes all its breeds in order, with no check
                // for repeated pMark values among them.
                for (SetInfoBreedJson breed : info.breeds)
                {
                    //市场46的CN品种，品种名使用A50E
                    if (breed.marketId.equals("46") && breed.pMark.equals("CN")){
                        HideVarietyJsons.add(new HideVarietyJson(breed.marketId,breed.tradeId,breed.pMark,"A50E"));
                    }else {
                        HideVarietyJsons.add(new HideVarietyJson(breed.marketId,breed.tradeId,breed.pMark,breed.pName));
                    }



                }
                ContractCache.hiddenVarietiesByMarket.put(info.marketId, HideVarietyJsons);
            }
            else
            {
                ArrayList<HideVarietyJson> temp = ContractCache.hiddenVarietiesByMarket.get(info.marketId);

                for (SetInfoBreedJson breed : info.breeds)
                {
                    boolean existTemp = false;
                    //temp中是否存在了info的pmark 如果有 我们就不处理了 没有的话加入到temp
                    for (HideVarietyJson hideVarietyJson : temp)
                    {
                        // For a known market a breed is added only if no stored variety has the
                        // same pMark; trade id and name are not compared, so a later breed with a
                        // known pMark is ignored.
                        if (breed.pMark.equals(hideVarietyJson.getpMark()))
                        {
                            existTemp = true;
                            break;
                        }
                    }
                    if (!existTemp)
                    {
                        //市场46的CN品种，品种名使用A50E
                        if (breed.marketId.equals("46") && breed.pMark.equals("CN")){
                            temp.add(new HideVarietyJson(breed.marketId,breed.tradeId,breed.pMark,"A50E"));
                        }else {
                            temp.add(new HideVarietyJson(breed.marketId,breed.tradeId,breed.pMark,breed.pName));
                        }

                        ContractCache.hiddenVarietiesByMarket.put(info.marketId, temp);
                    }

                }

            }



        }


        // An empty market list leaves both maps unchanged, so the result then depends only on what
        // earlier runs stored.
        if (ContractCache.marketBreedNames.size() > 0&&ContractCache.hiddenVarietiesByMarket.size() > 0)
        {
            return true;
        }
        else
        {
            if (ContractCache.marketBreedNames.size() <= 0)
            {
                AppLogger.enqueueLog("Exception", "Other", "ContractInfoManager.trades.size=0");
            }
            if (ContractCache.hiddenVarietiesByMarket.size() <= 0)
            {
                AppLogger.enqueueLog("Exception", "Other", "ContractInfoManager.marketToVariety.size=0");
            }
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Object result)
    {
        if ((Boolean) result)
        {
            AppLogger.enqueueLog("Other", "Other", "ContractInfoManager.marketToVarietyTemp数据读取成功");
        }
    }
}
